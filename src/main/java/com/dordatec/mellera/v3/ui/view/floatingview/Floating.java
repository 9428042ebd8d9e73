/*
 * Shows a text over an Activity's window, centred just above an anchor view, then removes it. On
 * first use a full-screen FrameLayout is added to the decor view. Each startFloating adds one
 * TextView to that layer, at margins worked out from screen positions. A removal Runnable goes to
 * the element's transition, or runs after one second if there is none.
 */
package com.dordatec.mellera.v3.ui.view.floatingview;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordatec.mellera.v3.ui.view.floatingview.effect.TranslateFloatingTransition;

/**
 * Floats a short text (such as "赠5星值") over an Activity: it appears centred above the
 * element's anchor view, then runs the element's transition and is removed.
 */
public class Floating {

	private final Activity activity;
	/**
	 * Created once and reused for every floating text of this Activity.
	 */
	private FrameLayout floatingLayer;

	public Floating(Activity activity) {
		this.activity = activity;
	}

	public void startFloating(FloatingElement element) {
		// Nothing is shown without an anchor.
		if (element.anchorView == null || activity == null) {
			return;
		}
		if (floatingLayer == null) {
			floatingLayer = new FrameLayout(activity);
			((ViewGroup) activity.getWindow().getDecorView()).addView(floatingLayer,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		}
		final TextView textView = new TextView(element.context != null ? element.context : activity);
		textView.setText(element.text);
		textView.setTextColor(0xFFFF5A5F);
		textView.setTextSize(14);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		// Measured now so its size is known for centring before it is laid out.
		textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		int[] anchor = new int[2];
		int[] layer = new int[2];
		element.anchorView.getLocationOnScreen(anchor);
		floatingLayer.getLocationOnScreen(layer);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Both positions are on screen, so their difference places the anchor inside the layer: an
		// anchor at x 300 and 100 wide, a layer at 0 and a text 60 wide give left 300 + 20 = 320.
		params.leftMargin = anchor[0] - layer[0]
				+ (element.anchorView.getWidth() - textView.getMeasuredWidth()) / 2;
		// The text's bottom edge sits on the anchor's top.
		params.topMargin = anchor[1] - layer[1] - textView.getMeasuredHeight();
		floatingLayer.addView(textView, params);

		Runnable remove = new Runnable() {
			@Override
			public void run() {
				floatingLayer.removeView(textView);
			}
		};
		TranslateFloatingTransition transition = element.transition;
		if (transition != null) {
			// The transition runs remove when it ends, which takes the text off the layer.
			transition.applyFloating(textView, remove);
		} else {
			textView.postDelayed(remove, 1000L);
		}
	}
}

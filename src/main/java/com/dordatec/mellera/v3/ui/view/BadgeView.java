/*
 * Draws a rounded, padded badge label. Built around a target view, it swaps the target out of its
 * parent for a FrameLayout that holds both the target and the badge, so the badge can sit over any
 * corner. The badge starts hidden when made this way.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge. Made with a target view, it puts the target into a new FrameLayout in the
 * target's place and lies over one corner of it (setBadgePosition), starting hidden; from XML it
 * is a plain badge TextView. Shown and hidden with toggle() and hide().
 */
public class BadgeView extends TextView {

	/** Gravity for positions 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, 5 center. */
	private static final int[] POSITION_GRAVITY = { Gravity.TOP | Gravity.LEFT,
			Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT,
			Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER };

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * The order matters: init() styles the badge, it is hidden, and then it and the target are
	 * moved into the new container.
	 */
	public BadgeView(Context context, View target) {
		super(context);
		init();
		setVisibility(View.GONE);
		FrameLayout container = new FrameLayout(context);
		// If the target has no parent yet, the container is not attached anywhere, and the badge
		// shows only once the caller adds the container.
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent != null) {
			// The same index and layout params are reused so the container takes the target's
			// exact slot and size in the parent.
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			parent.addView(container, index, params);
		}
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Index 1 of POSITION_GRAVITY is top-right, the default corner.
		container.addView(this, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				POSITION_GRAVITY[1]));
	}

	private void init() {
		// Sizes are given in dp and scaled by density: at density 2 the corner radius is 16px and
		// the side padding 8px.
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xFFFF3B30);
		background.setCornerRadius(8 * density);
		setBackgroundDrawable(background);
		setTextColor(0xFFFFFFFF);
		setTextSize(11);
		setGravity(Gravity.CENTER);
		int padding = (int) (4 * density);
		setPadding(padding, 0, padding, 0);
	}

	/** 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, 5 center of the target. */
	public void setBadgePosition(int position) {
		// Only a badge built around a target has FrameLayout params, so on an XML badge this does
		// nothing. Positions outside 1..5 are ignored. Position 4 maps to index 3, bottom-right.
		if (getLayoutParams() instanceof FrameLayout.LayoutParams && position >= 1
				&& position <= POSITION_GRAVITY.length) {
			((FrameLayout.LayoutParams) getLayoutParams()).gravity = POSITION_GRAVITY[position - 1];
			requestLayout();
		}
	}

	public void toggle() {
		setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}

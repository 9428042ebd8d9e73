/*
 * Stretches the first child of the scroll content while the view, scrolled to its top, is dragged
 * down, and animates it back on release. onTouchEvent halves each move into extra pixels, and
 * setExtra writes baseHeight + extra as the zoom view's layout height. baseHeight and layoutHeight
 * are captured when a stretch begins and stay fixed while extra is above 0. onScrollChanged
 * separately shifts the zoom view by half the scroll offset while parallax is on.
 */
package com.dordatec.mellera.v3.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose zoom view (the first child of its content) grows taller while the view is
 * pulled down at its top and shrinks back on release. With parallax on, the zoom view scrolls
 * at half speed.
 */
public class PullZoomView extends ScrollView {
	private boolean isParallax = true;
	/**
	 * -1 marks no move seen yet in this gesture; up and cancel reset it.
	 */
	private float lastY = -1;
	private int baseHeight;
	private int extra;
	private int layoutHeight;

	public PullZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsParallax(boolean isParallax) {
		this.isParallax = isParallax;
		View zoom = getZoomView();
		// Clears the offset left by onScrollChanged, which writes translation only while parallax
		// is on.
		if (!isParallax && zoom != null) {
			zoom.setTranslationY(0);
		}
	}

	private View getZoomView() {
		View content = getChildAt(0);
		return content instanceof ViewGroup ? ((ViewGroup) content).getChildAt(0) : null;
	}

	private void setExtra(int value) {
		View zoom = getZoomView();
		// Negative values clamp to 0, so dragging back up past the start ends the stretch instead
		// of shrinking the view.
		extra = Math.max(0, value);
		ViewGroup.LayoutParams lp = zoom.getLayoutParams();
		// At 0 the saved layout value comes back, so a wrap or match rule returns rather than
		// fixed pixels.
		lp.height = extra == 0 ? layoutHeight : baseHeight + extra;
		zoom.setLayoutParams(lp);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View zoom = getZoomView();
		if (isParallax && zoom != null) {
			zoom.setTranslationY(t / 2f);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View zoom = getZoomView();
		if (zoom == null || zoom.getLayoutParams() == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getY();
			}
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			// extra > 0 lets upward moves shrink a stretch already under way, and returning true
			// keeps the ScrollView from scrolling meanwhile. A 40 px move down adds 20 px.
			if (getScrollY() == 0 && (dy > 0 || extra > 0)) {
				if (extra == 0) {
					// Captured only when a stretch begins, so later moves grow from the
					// unstretched size.
					baseHeight = zoom.getHeight();
					layoutHeight = zoom.getLayoutParams().height;
				}
				setExtra(extra + (int) (dy / 2));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (extra > 0) {
				ValueAnimator animator = ValueAnimator.ofInt(extra, 0);
				animator.setDuration(300);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						setExtra((Integer) animation.getAnimatedValue());
					}
				});
				animator.start();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}

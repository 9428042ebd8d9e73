/*
 * Wraps the header view in a FrameLayout, adds it as a list header, and resizes that container
 * while the list sits at its top. onTouchEvent tracks lastY, and on each move at the top it grows
 * the container by half the finger's travel. baseHeight is the unstretched height and is taken
 * again whenever the container is not stretched. On release it calls the listener if the stretch
 * is more than a quarter of baseHeight, animates back to baseHeight over 300 ms, and cancels the
 * list's own gesture. Until setHeaderView is called, the list handles touches as usual.
 */
package com.dordatec.mellera.v3.ui.view.zoomlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * ListView whose top header (setHeaderView) stretches when the list is pulled down at its top and
 * springs back on release; a pull longer than a quarter of the header's height tells the
 * OnPullListener.
 */
public class PullToZoomListView extends ListView {

	public interface OnPullListener {
		void onPull();
	}

	private FrameLayout zoomContainer;
	private int baseHeight;
	private float lastY = -1;
	private OnPullListener onPullListener;

	public PullToZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds the view as the first header, the one that stretches. */
	public void setHeaderView(View view) {
		zoomContainer = new FrameLayout(getContext());
		zoomContainer.addView(view);
		addHeaderView(zoomContainer);
	}

	public void setOnPullListener(OnPullListener listener) {
		onPullListener = listener;
	}

	private void setZoomHeight(int height) {
		zoomContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				height <= baseHeight ? AbsListView.LayoutParams.WRAP_CONTENT : height));
	}

	private boolean isStretched() {
		return zoomContainer.getLayoutParams() != null && zoomContainer.getLayoutParams().height > 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (zoomContainer == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// -1 means no position has been recorded yet (at the start or after a release), so the
			// first move counts as zero travel.
			if (lastY == -1) {
				lastY = ev.getY();
			}
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			boolean atTop = getFirstVisiblePosition() == 0 && zoomContainer.getTop() >= getPaddingTop();
			int height = zoomContainer.getHeight();
			if (!isStretched()) {
				// While unstretched, the current height becomes the base that both the spring-back
				// and the quarter threshold use.
				baseHeight = height;
			}
			if (atTop && (dy > 0 || isStretched())) {
				// Half the travel: a 60 px pull grows a 400 px header to 430 px, and pushing up
				// while stretched shrinks it again until WRAP_CONTENT takes over.
				setZoomHeight(height + (int) (dy / 2));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			int pulled = zoomContainer.getHeight() - baseHeight;
			if (isStretched() && pulled > 0) {
				// Example: with baseHeight 400 the stretch must be more than 100 px to call
				// onPull.
				if (pulled > baseHeight / 4 && onPullListener != null) {
					onPullListener.onPull();
				}
				ValueAnimator animator = ValueAnimator.ofInt(zoomContainer.getHeight(), baseHeight);
				animator.setDuration(300);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						setZoomHeight((Integer) animation.getAnimatedValue());
					}
				});
				animator.start();
				// The list gets a copy of the event as CANCEL and not the UP, so the release is
				// not also handled by the list as the end of its own gesture.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}

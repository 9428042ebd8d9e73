/*
 * Forwards every scroll change to the raw listener, then sorts the new offset for the other
 * listener into top, bottom or between. Both listeners are optional and independent of each other.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** ScrollView that tells its listeners when it scrolls, reaches its top or reaches its bottom. */
public class ScrollViewWithScrollListener extends ScrollView {

	public interface OnScrollListener {
		void onScrollToTop();

		void onScroll();

		void onScrollToBottom();
	}

	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private OnScrollListener onScrollListener;
	private OnScrollChangedListener onScrollChangedListener;

	public ScrollViewWithScrollListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The scrolled content (the only child). */
	public View getView() {
		return getChildAt(0);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		onScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
		}
		// The raw listener has already been told, even when the sorting step returns here.
		if (onScrollListener == null || getView() == null) {
			return;
		}
		if (t <= 0) {
			onScrollListener.onScrollToTop();
		} else if (t + getHeight() - getPaddingTop() - getPaddingBottom() >= getView().getMeasuredHeight()) {
			onScrollListener.onScrollToBottom();
		} else {
			onScrollListener.onScroll();
		}
	}
}

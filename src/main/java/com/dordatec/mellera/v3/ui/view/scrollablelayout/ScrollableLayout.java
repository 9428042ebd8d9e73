/*
 * Lets a vertical LinearLayout scroll its own content by at most the first child's measured
 * height, so that child slides out of view before the rest moves. onMeasure records that height as
 * maxY and makes the layout that much taller than it was offered, and scrollTo keeps every scroll
 * within 0..maxY. onInterceptTouchEvent takes a gesture only when it is mostly vertical, past the
 * touch slop, and the layout can still move that way; moving down also needs the helper to report
 * its top. onTouchEvent then scrolls by each move's difference from lastY.
 */
package com.dordatec.mellera.v3.ui.view.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that scrolls away before the rest (tabs and
 * pager) scroll: dragging up first hides the header, dragging down shows it again once the
 * current scrollable view (see getHelper) is at its top.
 */
public class ScrollableLayout extends LinearLayout {
	private final ScrollableHelper helper = new ScrollableHelper();
	private int maxY;
	private float downX, downY, lastY;
	private boolean dragging;
	private int touchSlop;

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ScrollableHelper getHelper() {
		return helper;
	}

	/** True when the header is fully shown and the current scrollable view is at its top. */
	public boolean isAtTop() {
		return getScrollY() == 0 && helper.isTop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View header = getChildAt(0);
		if (header != null) {
			// The header is measured with an unspecified height, so maxY is its full natural
			// height whatever the parent offers.
			measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
			maxY = header.getMeasuredHeight();
		}
		// Taller than the screen by the header, so the rest fills it once the header is gone.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
	}

	@Override
	public void scrollTo(int x, int y) {
		// Every scroll, including the drag in onTouchEvent, is clamped here: with maxY 300, y 340
		// gives 300 and y -20 gives 0.
		super.scrollTo(x, Math.max(0, Math.min(maxY, y)));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)
					&& (dy < 0 ? getScrollY() < maxY : getScrollY() > 0 && helper.isTop())) {
				dragging = true;
				lastY = ev.getY();
			}
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// lastY minus the current Y, so a finger moving up 10 px scrolls the content up 10 px,
			// then clamped by scrollTo.
			scrollTo(0, getScrollY() + (int) (lastY - ev.getY()));
			lastY = ev.getY();
			return true;
		default:
			dragging = false;
			return true;
		}
	}
}

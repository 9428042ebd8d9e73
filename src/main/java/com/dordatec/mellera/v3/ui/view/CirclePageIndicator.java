/*
 * Draws one dot per page of the attached ViewPager's adapter, centred as a row, and marks the
 * current page's dot with the fill paint. Page selections from the pager update the current index
 * and redraw the row.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** Row of dots under a ViewPager, one per page, the current page's dot filled white. */
public class CirclePageIndicator extends View {
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private int current;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * getResources().getDisplayMetrics().density;
		pagePaint.setColor(0x80FFFFFF);
		fillPaint.setColor(0xFFFFFFFF);
	}

	/**
	 * A listener is added only for a different pager, so calling again with the same pager just
	 * re-reads the current item and re-measures.
	 */
	public void setViewPager(ViewPager pager) {
		if (viewPager != pager) {
			pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					current = position;
					invalidate();
				}
			});
			viewPager = pager;
		}
		current = pager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	private int getCount() {
		// With no pager or no adapter the count is 0: the width is only the padding and onDraw
		// draws nothing.
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot takes 4 radii, its diameter plus an equal gap. At radius 6px, 5 pages need
		// 120px plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * radius * 4);
		int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		float step = radius * 4;
		// Centres the row and moves half a step to the first dot's centre: a width of 200, no
		// padding, 5 dots and a step of 24 give (200-120)/2+12 = 52, then 76, 100 and so on.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * step) / 2 + step / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, i == current ? fillPaint : pagePaint);
		}
	}
}

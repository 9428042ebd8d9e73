/*
 * Builds one weighted tab per page of the attached ViewPager inside a horizontal scroll view and
 * follows the pager through PageListener. The tab bar scrolls along, the indicator is placed
 * between the current tab and the next by the scroll offset, and the selected tab's text colour is
 * updated. Call setViewPager after the pager has its adapter, and call notifyDataSetChanged
 * whenever the page count or titles change. The pager's events are also passed on to the listener
 * set with setOnPageChangeListener.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs that follows a ViewPager: one tab per page (the adapter's page title, or its own
 * view when the adapter is a ViewTabProvider), a coloured indicator under the current tab that
 * slides with the pages, and dividers between tabs. Tapping a tab turns to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	public interface ViewTabProvider {
		View getTabView(int position);
	}

	/**
	 * The only child of the scroll view; the tab at child index i is page i.
	 */
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final Paint dividerPaint = new Paint();
	private ViewPager pager;
	/**
	 * Gets every pager event after this strip has used it, because the strip takes the pager's
	 * listener slot for its own use.
	 */
	private ViewPager.OnPageChangeListener delegateListener;
	/**
	 * currentPosition and currentOffset follow the scroll for the indicator, while
	 * selectedPosition follows the selected page for text colour; the two differ while a swipe is
	 * in progress.
	 */
	private int currentPosition;
	private float currentOffset;
	private int selectedPosition;
	private int indicatorHeight;
	private int dividerPadding;
	private int textSize;
	private int textColor = 0xFF666666;
	/**
	 * null means the selected tab uses the normal text colour.
	 */
	private Integer selectedTextColor;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport lets the weighted tabs stretch across the full width. Drawing is enabled
		// because a scroll view skips onDraw by default, and onDraw paints the indicator.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		dividerPadding = (int) (12 * density);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		indicatorPaint.setColor(0xFF666666);
		dividerPaint.setColor(0x1A000000);
		dividerPaint.setStrokeWidth(density);
	}

	public void setViewPager(ViewPager viewPager) {
		// A PageListener is added only for a new pager, so calling this again with the same pager
		// just resyncs positions and rebuilds the tabs.
		if (pager != viewPager) {
			viewPager.addOnPageChangeListener(new PageListener());
			pager = viewPager;
		}
		currentPosition = selectedPosition = viewPager.getCurrentItem();
		currentOffset = 0;
		notifyDataSetChanged();
	}

	/** Builds the tabs again from the pager's adapter, e.g. after its titles changed. */
	public void notifyDataSetChanged() {
		// Every tab is dropped and rebuilt, along with its click listener.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View tab;
			// Inside the loop, count > 0 means the adapter is not null.
			if (adapter instanceof ViewTabProvider) {
				tab = ((ViewTabProvider) adapter).getTabView(i);
			} else {
				TextView text = new TextView(getContext());
				text.setText(adapter.getPageTitle(i));
				text.setGravity(Gravity.CENTER);
				text.setSingleLine();
				tab = text;
			}
			final int position = i;
			tab.setFocusable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the width.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View tab = tabsContainer.getChildAt(i);
			// Only TextView tabs are styled; views from a ViewTabProvider that are not TextViews
			// keep their own look.
			if (tab instanceof TextView) {
				((TextView) tab).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				((TextView) tab).setTextColor(i == selectedPosition && selectedTextColor != null ? selectedTextColor : textColor);
			}
		}
	}

	public void setCurrentTab(int position) {
		if (pager != null) {
			pager.setCurrentItem(position);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegateListener = listener;
	}

	public void setIndicatorColor(int color) {
		indicatorPaint.setColor(color);
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		setIndicatorColor(getResources().getColor(resId));
	}

	public void setDividerColor(int color) {
		dividerPaint.setColor(color);
		invalidate();
	}

	/** Text size in pixels. */
	public void setTextSize(int size) {
		textSize = size;
		updateTabStyles();
	}

	public void setTextColor(int color) {
		textColor = color;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		setTextColor(getResources().getColor(resId));
	}

	public void setSelectedTextColor(int color) {
		selectedTextColor = color;
		updateTabStyles();
	}

	public void setSelectedTextColorResource(int resId) {
		setSelectedTextColor(getResources().getColor(resId));
	}

	private void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Scrolls so the tab's left edge sits a third of the way in from the left, never below
			// 0: a tab at 600 in a 300-wide strip gives scrollX 500.
			scrollTo(Math.max(0, tab.getLeft() + offset - getWidth() / 3), 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		int height = getHeight();
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// The indicator's edges are interpolated toward the next tab: at offset 0.25 between tab
		// 0..100 and tab 100..200 it spans 25..125.
		if (next != null && currentOffset > 0) {
			left += (next.getLeft() - left) * currentOffset;
			right += (next.getRight() - right) * currentOffset;
		}
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
		// Dividers are drawn only between tabs, at each tab's right edge except the last, inset by
		// dividerPadding top and bottom.
		for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
			float x = tabsContainer.getChildAt(i).getRight();
			canvas.drawLine(x, dividerPadding, x, height - dividerPadding, dividerPaint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			// The scroll offset is passed in pixels of the current tab's width, so the strip
			// scrolls smoothly along with the swipe.
			scrollToChild(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
			invalidate();
			if (delegateListener != null) {
				delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			// While a swipe is still moving, the indicator is left to onPageScrolled; it jumps
			// here only for a change with no scroll offset.
			if (currentOffset == 0) {
				currentPosition = position;
				invalidate();
			}
			updateTabStyles();
			if (delegateListener != null) {
				delegateListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Once scrolling stops, the indicator and the strip snap to the pager's actual
				// page, clearing any leftover offset.
				currentPosition = pager.getCurrentItem();
				currentOffset = 0;
				scrollToChild(currentPosition, 0);
				invalidate();
			}
			if (delegateListener != null) {
				delegateListener.onPageScrollStateChanged(state);
			}
		}
	}
}

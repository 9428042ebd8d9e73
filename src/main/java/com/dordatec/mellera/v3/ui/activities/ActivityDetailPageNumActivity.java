/*
 * Shows a page picker over the caller's screen. It reads the current page and the page count from
 * the launching intent, and splits the pages into tabs of up to 50 pages each. Each tab appears in
 * a horizontal strip, and a grid lists the page numbers of the chosen tab. Tapping a tab only
 * swaps the grid's TabItem. Tapping a page number, or the first or last button, returns that page
 * as the "pageIndex" extra with RESULT_OK and then finishes after 200 ms, using the theme's close
 * animations. Tapping the outer layout finishes without setting a result.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailPageNumActivity extends Activity {

	/**
	 * Close animation resources, read in initViews from the theme's windowAnimationStyle and
	 * applied in finish.
	 */
	protected int closeEnterAnimRes;
	protected int closeExitAnimRes;
	private View pageNumLayout;
	private HorizontalScrollView scrollView;

	private LinearLayout pageTabLayout;
	/**
	 * The current page, which is 1-based. The grid highlights this number, and it picks the
	 * initially selected tab.
	 */
	private int pageIndex = 1;
	private int pageTotal = 1;
	private static final int PAGE_SIZE = 50;
	private GirdViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mellera_activity_detail_page_pop_layout);

		initViews();
	}

	private GridView gridView;

	/**
	 * One contiguous range of pages. Both startIndex and endIndex are 1-based and inclusive, count
	 * is the number of pages in the range, and index is the 1-based position of the tab.
	 */
	public class TabItem {
		public int startIndex;
		public int endIndex;
		public int count;
		public int index;

		public String getLabel() {
			return startIndex + "-" + endIndex;
		}
	}

	/**
	 * Makes one tab per 50 pages, rounding up. For pageTotal 120 it makes three tabs: 1-50, 51-100
	 * and 101-120, and the last tab has count 20. If pageTotal is 0 there are no tabs, so the
	 * method returns early, the adapter stays null and the first and last buttons do nothing.
	 */
	private void buildPageTabs(int pageTotal) {
		int tabTotal = pageTotal;
		if (pageTotal % PAGE_SIZE == 0)
			tabTotal = pageTotal / PAGE_SIZE;
		else
			tabTotal = pageTotal / PAGE_SIZE + 1;

		pageTabLayout.removeAllViews();

		if (tabTotal == 0) {
			return;
		}
		else if (tabTotal == 1) {
			// A single tab needs no strip, so the strip is hidden and only the grid is shown.
			pageTabLayout.setVisibility(View.GONE);
		}
		else
			pageTabLayout.setVisibility(View.VISIBLE);

		final List<TabItem> tabItems = new ArrayList<TabItem>();
		TabItem tabItem;
		for (int i = 1; i <= tabTotal; i++) {
			tabItem = new TabItem();
			tabItem.startIndex = (i - 1) * PAGE_SIZE + 1;
			tabItem.endIndex = i * PAGE_SIZE;
			tabItem.count = PAGE_SIZE;
			tabItem.index = i;

			// A partial final tab ends at the remainder. With 120 pages that is 100 + 20 = 120.
			if (i == tabTotal && pageTotal % PAGE_SIZE != 0) {
				tabItem.endIndex = (i - 1) * PAGE_SIZE + pageTotal % PAGE_SIZE;
				tabItem.count = pageTotal % PAGE_SIZE;
			}

			tabItems.add(tabItem);
		}

		int itemWidth = DensityUtil.dip2px(this, 100);
		int itemHeight = DensityUtil.dip2px(this, 30);
		// Finds the zero-based tab that holds pageIndex by rounding up pageIndex / 50. Page 50
		// gives 1 - 1 = 0, and page 51 gives 2 - 1 = 1.
		final int selectTabIndex = (pageIndex % PAGE_SIZE == 0 ? (pageIndex / PAGE_SIZE) : (pageIndex / PAGE_SIZE + 1)) - 1;
		int length = tabItems.size();
		for (int i = 0; i < length; i++) {
			tabItem = tabItems.get(i);
			final TextView textView = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			params.leftMargin = DensityUtil.dip2px(this, 10);
			// Only the last tab gets a right margin, so the strip ends with the same 10dp gap that
			// sits between the tabs.
			if (i == length - 1)
				params.rightMargin = DensityUtil.dip2px(this, 10);

			textView.setText(tabItem.getLabel());
			textView.setLayoutParams(params);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getResources().getColor(R.color.white));

			Log.i("json", "selectTabIndex = " + selectTabIndex);
			if (i == selectTabIndex) {
				textView.setBackgroundResource(R.drawable.red_fa5074_c_5);
			}
			else {
				textView.setBackgroundResource(R.drawable.activity_page_num_bg_normal);
			}

			textView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Clears the highlight from every tab before marking the tapped one, so only
					// one tab is highlighted at a time.
					for (int i = 0; i < pageTabLayout.getChildCount(); i++) {
						pageTabLayout.getChildAt(i).setBackgroundResource(R.drawable.activity_page_num_bg_normal);
					}

					textView.setBackgroundResource(R.drawable.red_fa5074_c_5);

					// The tag set below holds this tab's position in tabItems. The grid's
					// selectedPage is not changed here, so the current page stays highlighted if
					// its tab is shown again.
					int index = (Integer) arg0.getTag();
					adapter.tabItem = tabItems.get(index);
					adapter.notifyDataSetChanged();
				}
			});

			textView.setTag(i);

			pageTabLayout.addView(textView);
		}

		// A new adapter starts on the tab that contains the current page, with that page selected.
		adapter = new GirdViewAdapter();
		adapter.selectedPage = pageIndex;
		adapter.tabItem = tabItems.get(selectTabIndex);
		gridView.setAdapter(adapter);

		if (tabTotal >= 2) {
			// When there are several tabs, this pins the grid's height to its measured height
			// before each draw. Returning true lets drawing go ahead.
			gridView.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					int height = gridView.getMeasuredHeight();

					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
					params.height = height;
					gridView.setLayoutParams(params);

					return true;
				}
			});
		}
	}

	private void initViews() {
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		// Reads the window animation style from the theme, then reads the close enter and close
		// exit animations from that style. A missing value gives 0.
		TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
		int animationResId = styledAttributes.getResourceId(0, 0);
		styledAttributes.recycle();

		styledAttributes = getTheme().obtainStyledAttributes(animationResId, new int[] { android.R.attr.activityCloseEnterAnimation,
				android.R.attr.activityCloseExitAnimation });
		closeEnterAnimRes = styledAttributes.getResourceId(0, 0);
		closeExitAnimRes = styledAttributes.getResourceId(1, 0);
		styledAttributes.recycle();

		// Both values default to 1 when the caller gives no extra.
		pageIndex = getIntent().getIntExtra("pageIndex", 1);
		pageTotal = getIntent().getIntExtra("pageTotal", 1);

		scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
		gridView = (GridView) findViewById(R.id.gridview);

		pageNumLayout = findViewById(R.id.page_num_layout);
		pageTabLayout = (LinearLayout) findViewById(R.id.page_tab_layout);
		pageNumLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dismisses the picker without a result.
				finishDelayed();
			}
		});

		TextView firstPageView = (TextView) findViewById(R.id.first_page);
		TextView endPageView = (TextView) findViewById(R.id.end_page);

		firstPageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapter != null) {
					// Marks page 1 in the grid so it shows before the delayed finish, then returns
					// it to the caller.
					adapter.selectedPage = 1;
					adapter.notifyDataSetChanged();

					Intent i = new Intent();
					i.putExtra("pageIndex", 1);
					setResult(RESULT_OK, i);

					finishDelayed();
				}
			}
		});

		endPageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapter != null) {
					// Marks the last page and returns pageTotal.
					adapter.selectedPage = pageTotal;
					adapter.notifyDataSetChanged();

					Intent i = new Intent();
					i.putExtra("pageIndex", pageTotal);
					setResult(RESULT_OK, i);

					finishDelayed();
				}
			}
		});

		buildPageTabs(pageTotal);
	}

	/**
	 * Waits 200 ms before finishing, so the new highlight is visible. The Handler is created on
	 * the thread that builds the activity.
	 */
	public void finishDelayed() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 200);
	}

	private Handler handler = new Handler() {
	};

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the close animations from the theme replace the default
		// transition.
		overridePendingTransition(closeEnterAnimRes, closeExitAnimRes);
	}

	/**
	 * Lists the pages of one TabItem. Position 0 maps to startIndex, so getCount equals the tab's
	 * count.
	 */
	class GirdViewAdapter extends BaseAdapter {
		public TabItem tabItem;
		/**
		 * The page to highlight. It is 0 until buildPageTabs sets it to pageIndex.
		 */
		public int selectedPage = 0;

		LayoutInflater inflater = getLayoutInflater();

		public GirdViewAdapter() {
		}

		@Override
		public int getCount() {
			return tabItem.count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.mellera_activity_detail_page_item, null);

			TextView pageView = (TextView) view.findViewById(R.id.tv_calendar_item);
			// Position 5 in tab 51-100 shows page 56.
			pageView.setText(String.valueOf(tabItem.startIndex + position));

			if (tabItem.startIndex + position == selectedPage) {
				pageView.setTextColor(getResources().getColor(android.R.color.white));
				pageView.setBackgroundResource(R.drawable.calendar_order_item_bg);
			}
			else {
				pageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				pageView.setTextColor(getResources().getColor(android.R.color.black));
			}
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Highlights the tapped page at once and returns it as pageIndex, then
					// finishes after the delay.
					selectedPage = position + tabItem.startIndex;
					notifyDataSetChanged();

					Intent i = new Intent();
					i.putExtra("pageIndex", tabItem.startIndex + position);
					setResult(RESULT_OK, i);

					finishDelayed();
				}
			});
			return view;
		}
	}
}

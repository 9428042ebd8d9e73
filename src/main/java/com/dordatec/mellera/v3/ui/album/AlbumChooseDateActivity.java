/*
 * Full-screen dialog-style activity for picking an album date: a row of year tabs from the
 * "listTab" extra sits above a 12-month grid, with two more options. Each choice sets an OK result
 * whose "chooseType" tells the caller what was picked: 2 and 1 for the two options, and 3 for a
 * month, which also carries "yearmonth". The activity then closes after a short delay using the
 * theme's close animations. The tab row and the grid adapter share the selected tab, whose checked
 * map decides which months can be tapped.
 */
package com.dordatec.mellera.v3.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumDateTab;
import com.dordatec.mellera.v3.tools.DensityUtil;

import java.util.ArrayList;

/**
 * 选择日期dialog activity
 * 
 */
public class AlbumChooseDateActivity extends Activity {

	private View pageNumLayout;// 对话框的背景
	private LinearLayout tabLayout;
	private ArrayList<AlbumDateTab> tabs;

	/**
	 * Close animations read from the theme in initViews and applied in finish; each is 0 when the
	 * theme defines none.
	 */
	protected int enterAnim;
	protected int exitAnim;
	private HorizontalScrollView scrollView;
	private GridView gridView;
	private GirdViewAdapter gridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mellera_activity_detail_page_pop_layout);
		initViews();
	}

	private void initViews() {
		// 设置窗口尺寸
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Looks up the theme's windowAnimationStyle, then reads the activity close enter and exit
		// animations from that style.
		TypedArray localTypedArray = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
		int resouredId = localTypedArray.getResourceId(0, 0);
		localTypedArray.recycle();
		localTypedArray = getTheme().obtainStyledAttributes(resouredId,
				new int[] { android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
		enterAnim = localTypedArray.getResourceId(0, 0);
		exitAnim = localTypedArray.getResourceId(1, 0);
		localTypedArray.recycle();

		scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
		gridView = (GridView) findViewById(R.id.gridview);
		pageNumLayout = findViewById(R.id.page_num_layout);
		tabLayout = (LinearLayout) findViewById(R.id.page_tab_layout);
		// 点击背景关闭窗口
		pageNumLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWithDelay();
			}
		});
		TextView first = (TextView) findViewById(R.id.first_page);
		TextView end = (TextView) findViewById(R.id.end_page);
		first.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent date = new Intent();
				date.putExtra("chooseType", 2);
				setResult(Activity.RESULT_OK, date);
				closeWithDelay();
			}
		});
		end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent date = new Intent();
				date.putExtra("chooseType", 1);
				setResult(Activity.RESULT_OK, date);
				closeWithDelay();
			}
		});
		initTabs();
	}

	private void initTabs() {
		// Expects a non-empty list, because the first tab is selected by default; a single year
		// hides the tab row.
		tabs = (ArrayList<AlbumDateTab>) getIntent().getSerializableExtra("listTab");
		tabLayout.removeAllViews();
		final int size = tabs.size();
		if (size == 1) {
			tabLayout.setVisibility(View.GONE);
		} else {
			tabLayout.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < size; i++) {
			final int currentIndex = i;
			AlbumDateTab tab = tabs.get(i);
			final TextView tv = new TextView(this);
			// Each tab is 100dp by 30dp with a 10dp left margin; only the last tab also gets a
			// 10dp right margin.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 30));
			lp.leftMargin = DensityUtil.dip2px(this, 10);
			if (i == size - 1) {
				lp.rightMargin = DensityUtil.dip2px(this, 10);
			}
			tv.setText(tab.getYear());
			tv.setLayoutParams(lp);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(getResources().getColor(R.color.white));
			// The first tab starts highlighted to match the grid's initial selectedTab.
			if (i == 0) {
				tv.setBackgroundResource(R.drawable.red_fa5074_c_5);
			} else {
				tv.setBackgroundResource(R.drawable.activity_page_num_bg_normal);
			}

			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Resets every tab to the normal background, then highlights the tapped one.
					// The loop's tv exists only inside the loop, so the tv used after it is the
					// captured tab.
					for (int i = 0; i < tabLayout.getChildCount(); i++) {
						TextView tv = (TextView) tabLayout.getChildAt(i);
						tv.setBackgroundResource(R.drawable.activity_page_num_bg_normal);
					}
					tv.setBackgroundResource(R.drawable.red_fa5074_c_5);
					// The tag set below is the tab's index, which points the grid at that year.
					int tag = (Integer) v.getTag();
					gridAdapter.selectedTab = tabs.get(tag);
					gridAdapter.notifyDataSetChanged();
				}
			});
			tv.setTag(currentIndex);
			tabLayout.addView(tv);
		}
		gridAdapter = new GirdViewAdapter();
		gridAdapter.selectedTab = tabs.get(0);
		gridView.setAdapter(gridAdapter);

		// Before the first draw, the grid's height is pinned to its measured height.
		if (tabs.size() >= 2) {
			// gridView绘制前，用测量到的高度固定其高度
			gridView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					int height = gridView.getMeasuredHeight();
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gridView.getLayoutParams();
					lp.height = height;
					gridView.setLayoutParams(lp);
					// The listener removes itself right away, so the height is fixed from the
					// first measurement only; returning true lets this draw go ahead.
					gridView.getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}
			});

		}
	}

	private Handler handler = new Handler() {
	};

	/**
	 * Finishes the activity 200 ms later on the main handler; callers set the result before
	 * calling this.
	 */
	public void closeWithDelay() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 200);
	}

	@Override
	public void finish() {
		super.finish();
		// Must come after super.finish() to replace the default exit transition.
		overridePendingTransition(enterAnim, exitAnim);
	}

	class GirdViewAdapter extends BaseAdapter {
		LayoutInflater inflater = getLayoutInflater();
		public AlbumDateTab selectedTab;

		public GirdViewAdapter() {
		}

		@Override
		public int getCount() {
			// Always twelve cells, one per month; position 0 is month 1.
			return 12;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflater.inflate(R.layout.mellera_activity_detail_page_item, null);
			final TextView date = (TextView) convertView.findViewById(R.id.tv_calendar_item);
			final int month = position + 1;
			date.setText(String.valueOf(month));
			// The checked map, keyed by month 1 to 12, decides whether a month can be tapped: true
			// gives black text and a click handler, false gives gray text and no handler.
			Boolean isValid = selectedTab.getCheckedMap().get(month);
			if (isValid) {
				date.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				date.setTextColor(getResources().getColor(android.R.color.black));
				date.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Records the month on the tab so the redraw highlights it before the
						// result is returned.
						selectedTab.setSelectedMonth(month);
						notifyDataSetChanged();

						Intent date = new Intent();
						date.putExtra("chooseType", 3);
						// Pads the month to two digits: tab year "2016" and month 3 give "201603".
						if (month < 10) {
							date.putExtra("yearmonth", selectedTab.getYear() + "0" + month);
						} else {
							date.putExtra("yearmonth", selectedTab.getYear() + month);
						}
						setResult(Activity.RESULT_OK, date);
						closeWithDelay();
					}
				});
			} else {
				date.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				date.setTextColor(getResources().getColor(R.color.common_little_gray_text));
				date.setOnClickListener(null);
			}

			// Applied last, so the selected month's white text and background override the valid
			// or invalid styling.
			if (selectedTab.getSelectedMonth() == month) {
				date.setTextColor(getResources().getColor(android.R.color.white));
				date.setBackgroundResource(R.drawable.calendar_order_item_bg);
			}
			return convertView;
		}
	}
}

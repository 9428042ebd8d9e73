/*
 * Ends XListView refresh and load-more, adds a reusable empty-state TextView beside a list, and
 * sizes a ListView to the height of all its rows. showEmptyView calls stopLoading first for
 * XListViews.
 */
package com.dordatec.mellera.v3.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatec.mellera.v3.ui.view.XListView;

/** Ends the pull states of the app's list widgets and shows their empty views. */
public class ListViewUtils {
	public static void stopLoading(XListView listView) {
		if (listView != null) {
			// Both states are ended whichever one was running.
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	/**
	 * Shows text (default "暂无数据") in place of the list while its adapter is empty; tapping it runs
	 * onRetry. The text view is added once beside the list and reused.
	 */
	public static void showEmptyView(Context context, AbsListView listView, String text, View.OnClickListener onRetry) {
		if (listView == null) return;
		// Any pull in progress ends before the empty text is set.
		if (listView instanceof XListView) stopLoading((XListView) listView);
		// An empty view that is not a TextView is not reused; a new TextView replaces it.
		TextView emptyView = listView.getEmptyView() instanceof TextView ? (TextView) listView.getEmptyView() : null;
		if (emptyView == null) {
			// Without a ViewGroup parent there is nowhere to add the text, so the call does
			// nothing.
			if (!(listView.getParent() instanceof ViewGroup)) return;
			emptyView = new TextView(context);
			emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			emptyView.setTextColor(Color.GRAY);
			emptyView.setGravity(Gravity.CENTER);
			((ViewGroup) listView.getParent()).addView(emptyView);
			listView.setEmptyView(emptyView);
		}
		emptyView.setText(StringUtil.isEmpty(text) ? "暂无数据" : text);
		emptyView.setOnClickListener(onRetry);
		// This runs after the listener is set, so a null onRetry leaves the text unclickable.
		emptyView.setClickable(onRetry != null);
	}

	/** Makes a list inside a scroll view as tall as all its rows. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView == null ? null : listView.getAdapter();
		if (adapter == null) return;
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is inflated fresh with a null convertView, so the cost grows with the row
			// count.
			View item = adapter.getView(i, null, listView);
			// Before layout the width is 0, so rows are measured without a width limit and
			// wrapping text may measure shorter.
			item.measure(listView.getWidth() > 0
					? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers count only between rows: 3 rows of 50px with a 1px divider gives 150+2 = 152.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}

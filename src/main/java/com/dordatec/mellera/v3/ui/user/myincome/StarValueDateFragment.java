/*
 * Shows a grid of day cells for a star-value ranking calendar, one cell for each RankDate in
 * dates. The host passes in dates through setDates, a click callback through setItemClickListener,
 * and the selection through setSelectedIndex. The inner adapter reads the shared dates list
 * directly and builds a new cell on every getView call. Clicking a cell highlights it and hands
 * the callback the clicked view, tagged with its date string. rootView is kept across onCreateView
 * calls and detached from its previous parent so the same view tree can be returned again.
 */
package com.dordatec.mellera.v3.ui.user.myincome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.user.myincome.entity.RankDate;
import com.dordatec.mellera.v3.ui.view.MyGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StarValueDateFragment extends BaseFragment {

	private MyGridView gridView;
	private CommonAdapter adapter;
	private View.OnClickListener itemClickListener;
	/**
	 * Owned here: setDates copies elements into it, so later changes to the caller's list have no
	 * effect, while getDates returns this live list.
	 */
	private List<RankDate> dates = new ArrayList<>();

	private void initGridView() {
		gridView = (MyGridView) rootView.findViewById(R.id.gridview);
		adapter = new CommonAdapter();
		gridView.setAdapter(adapter);
	}

	public View.OnClickListener getItemClickListener() {
		return itemClickListener;
	}

	/**
	 * Does nothing until initGridView has created the adapter; -1 clears the selection.
	 */
	public void setSelectedIndex(int index) {
		if (adapter != null) {
			adapter.selectedPosition = index;
			adapter.notifyDataSetChanged();
		}
	}

	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Clears first, so an empty list empties the grid; a null list makes addAll throw after the
	 * old dates are already gone.
	 */
	public void setDates(List<RankDate> dates) {
		this.dates.clear();
		this.dates.addAll(dates);
		// The dates may come before the pager has made this page; its adapter then shows them.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public List<RankDate> getDates() {
		return dates;
	}

	class CommonAdapter extends BaseAdapter {

		/**
		 * -1 means no cell is selected. getView compares this value with each cell's position.
		 */
		public int selectedPosition = -1;

		public RankDate getDate(int position) {
			return dates.get(position);
		}

		@Override
		public int getCount() {
			return dates.size();
		}

		@Override
		public Object getItem(int arg0) {
			return getDate(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			// convertView is ignored, so each call builds a fresh 30dp-square TextView; for
			// example, 31 dates always produce 31 new cells.
			TextView itemView = new TextView(getActivity());
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
			layoutParams.height = DensityUtil.dip2px(getActivity(), 30f);
			layoutParams.width = layoutParams.height;
			itemView.setLayoutParams(layoutParams);
			itemView.setGravity(Gravity.CENTER);
			final RankDate rankDate = getDate(position);
			itemView.setText(DateUtils.getDay(rankDate.getDate())); // 取日
			// 标记为1 或 当前日 可点
			if (rankDate.getRank() == 1 || DateUtils.formatDate(new Date()).equals(rankDate.getDate())) {
				itemView.setTextColor(getResources().getColor(R.color.black));
				itemView.setEnabled(true);
			} else {
				itemView.setTextColor(Color.parseColor("#999999"));
				itemView.setEnabled(false);
			}
			// Today's yellow background and white text take priority over the selection, so
			// selecting today never shows the grey selected background.
			if (DateUtils.formatDate(new Date()).equals(rankDate.getDate())) {
				itemView.setBackgroundResource(R.drawable.yellow_f87209_c_4);
				itemView.setTextColor(getResources().getColor(R.color.white));
			} else if (selectedPosition == position) {
				itemView.setBackgroundResource(R.drawable.gray_e5e5e5_c_5);
			} else {
				itemView.setBackgroundResource(0);
			}
			// Disabled cells do not fire this listener, so only rank-1 days and today can be
			// selected.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedIndex(position); // 选中
					if (itemClickListener != null) {
						// The date string is placed on the view's tag before forwarding, so the
						// host reads the clicked date from v.getTag().
						v.setTag(rankDate.getDate());
						itemClickListener.onClick(v);
					}
				}
			});
			return itemView;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On later calls the kept rootView is removed from its old parent, because a view that
		// still has a parent cannot be added again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(
					R.layout.my_income_star_value_rank_date_fragment, null);
			initGridView();
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after every view creation and gives the grid a new adapter whose selectedPosition
		// starts at -1, while dates keeps its contents.
		initGridView();
	}

}

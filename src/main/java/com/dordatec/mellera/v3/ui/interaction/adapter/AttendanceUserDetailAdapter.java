/*
 * Lists attendance records, one per row, each showing whether it is an in or out record and its
 * time of day. Rows follow the order of items. setItems swaps the list without refreshing, so
 * callers call notifyDataSetChanged afterwards.
 */
package com.dordatec.mellera.v3.ui.interaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.AttendanceuserDetailInfo;
import com.dordatec.mellera.v3.tools.DateUtils;

import java.util.List;

/**
 * 个人信息考勤详情
 */
public class AttendanceUserDetailAdapter extends BaseAdapter {

	private List<AttendanceuserDetailInfo> items;
	private Context context;

	public AttendanceUserDetailAdapter(List<AttendanceuserDetailInfo> items, Context context) {
		this.items = items;
		this.context = context;
	}

	public List<AttendanceuserDetailInfo> getItems() {
		return items;
	}

	public void setItems(List<AttendanceuserDetailInfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows no rows, which also keeps getView from indexing into it.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null, so a record is read through getItems by index instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Reused rows carry their holder as a tag, so the two view lookups happen only when a row
		// is first inflated.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.attendance_user_detail_item, null);
			viewHolder.typeView = (TextView) convertView.findViewById(R.id.type);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A direct of exactly 1 marks an in record. Any other value is shown as out.
		if (items.get(position).getDirect() == 1) {
			// Both the label and its background are set in each branch, because a reused row still
			// holds the values of the record it showed before.
			viewHolder.typeView.setText(R.string.in);
			viewHolder.typeView.setBackgroundResource(R.drawable.attendance_user_detail_in_bg);
		} else {
			viewHolder.typeView.setText(R.string.out);
			viewHolder.typeView.setBackgroundResource(R.drawable.attendance_user_detail_out_bg);
		}
		// The time text is the getTime value formatted as HH:mm:ss.
		viewHolder.timeView.setText(DateUtils.formatDate("HH:mm:ss", items.get(position).getTime()));

		return convertView;
	}

	class ViewHolder {

		public TextView typeView;
		public TextView timeView;
	}
}

/*
 * Lists a month of attendance days, one row per day showing day of month, weekday, in time and out
 * time. The first element of items is never shown: there are size minus one rows, and row n reads
 * element n + 1. The first six rows use a darker text colour than the rest. setItems swaps the
 * list without refreshing, so callers call notifyDataSetChanged afterwards.
 */
package com.dordatec.mellera.v3.ui.interaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.AttendanceUserListInfo;
import com.dordatec.mellera.v3.tools.DateUtils;

import java.util.ArrayList;

/**
 * 考勤月统计列表
 * 
 */
public class AttendanceUserListAdapter extends BaseAdapter {

    private ArrayList<AttendanceUserListInfo> items;
    private Context context;

    public AttendanceUserListAdapter(ArrayList<AttendanceUserListInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public ArrayList<AttendanceUserListInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<AttendanceUserListInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // One is subtracted for the skipped first element, so 31 items give 30 rows. The empty
        // case is checked first because size - 1 would be -1.
        return items == null || items.size() == 0 ? 0 : items.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The four view lookups happen only when a row is first inflated. Later binds take the
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.attendance_userlist_item, null);
            viewHolder.dayView = (TextView) convertView.findViewById(R.id.day);
            viewHolder.weekView = (TextView) convertView.findViewById(R.id.week);
            viewHolder.inTimeView = (TextView) convertView.findViewById(R.id.in_time);
            viewHolder.outTimeView = (TextView) convertView.findViewById(R.id.out_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows 0 to 5, which show elements 1 to 6, get the dark colour and later rows the light
        // one. Both branches set all four views because a reused row keeps the colour of the row
        // it showed before.
        if (position < 6) {
            viewHolder.dayView.setTextColor(context.getResources().getColor(R.color.color_dep_grey));
            viewHolder.weekView.setTextColor(context.getResources().getColor(R.color.color_dep_grey));
            viewHolder.inTimeView.setTextColor(context.getResources().getColor(R.color.color_dep_grey));
            viewHolder.outTimeView.setTextColor(context.getResources().getColor(R.color.color_dep_grey));

        } else {
            viewHolder.dayView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
            viewHolder.weekView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
            viewHolder.inTimeView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
            viewHolder.outTimeView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
        }
        // Every field reads position + 1 to skip the first element, so row 0 shows items.get(1).
        // The date is formatted with the "dd日" pattern: day of month followed by the 日 character.
        viewHolder.dayView.setText(DateUtils.formatDate("dd日", items.get(position + 1).getDate()));
        // The week text comes from getWeekday, the in time from getInTime and the out time
        // from getOutTime.
        viewHolder.weekView.setText(items.get(position + 1).getWeekday());
        viewHolder.inTimeView.setText(items.get(position + 1).getInTime());
        viewHolder.outTimeView.setText(items.get(position + 1).getOutTime());
        return convertView;
    }

    class ViewHolder {

        public TextView dayView;
        public TextView weekView;
        public TextView inTimeView;
        public TextView outTimeView;
    }
}

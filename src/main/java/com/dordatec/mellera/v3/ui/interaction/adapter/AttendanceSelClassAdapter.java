/*
 * Backs a list of classes, one row per class showing its name. The count treats a null list as
 * empty. Each row layout is inflated once and keeps its name TextView as the view's tag for reuse.
 */
package com.dordatec.mellera.v3.ui.interaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.information.ClassBean;

import java.util.List;

/**
 * 考勤选择班级列表的数据适配器: one row per class, showing its name.
 */
public class AttendanceSelClassAdapter extends BaseAdapter {

    private List<ClassBean> classes;
    private Context context;

    public AttendanceSelClassAdapter(List<ClassBean> classes, Context context) {
        this.classes = classes;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing. The list only asks getItem and getView
        // for positions below this count.
        return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so an id follows the row's place and not the class itself.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        TextView nameView;
        if (contentView == null) {
            // Inflated with a null parent, so the item's own root layout params are not resolved
            // against the list.
            contentView = LayoutInflater.from(context).inflate(R.layout.select_class_list_item, null);
            nameView = (TextView) contentView.findViewById(R.id.select_class_list_item_name);
            // The tag holds the TextView itself, which is what the else branch casts back instead
            // of searching the row again.
            contentView.setTag(nameView);
        } else {
            nameView = (TextView) contentView.getTag();
        }
        // A recycled row is always overwritten here, so it never shows the name of the class it
        // held before.
        nameView.setText(classes.get(position).getName());
        return contentView;
    }

}

/*
 * Shows a list of classes by name, one row per ClassBean, and reuses row views through a
 * ViewHolder kept in each row's tag.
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
 * 选择班级列表的数据适配器
 */
public class SelectClassListAdapter extends BaseAdapter {

    private List<ClassBean> classes;
    private Context context;

    public SelectClassListAdapter(Context context, List<ClassBean> classes) {
        this.context = context;
        this.classes = classes;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is only asked for positions that exist.
        if (classes != null && classes.size() != 0) {
            return classes.size();
        }
        return 0;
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
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated, without a parent, and has its name view looked up; recycled
        // rows reuse the cached holder.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.select_class_list_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) contentView.findViewById(R.id.select_class_list_item_name);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // The name is read from the list on every bind, so a recycled row always shows its current
        // class.
        holder.nameView.setText(classes.get(position).getName());
        return contentView;
    }

    class ViewHolder {
        private TextView nameView;
    }

}

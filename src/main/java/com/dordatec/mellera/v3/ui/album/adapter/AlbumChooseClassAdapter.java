/*
 * Binds each class to one name label in a grid and colours it by its selected flag. Tapping the
 * label toggles that flag on the bean itself, so whoever owns the list sees the selection through
 * the same objects. After each toggle the grid redraws and the optional listener is called with
 * null.
 */
package com.dordatec.mellera.v3.ui.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.information.ClassBean;
import com.dordatec.mellera.v3.ui.album.callback.OnGridItemClick;

import java.util.List;

public class AlbumChooseClassAdapter extends BaseAdapter {
    /**
     * Held by reference, and the selection state is written back into these beans.
     */
    private List<ClassBean> classes;
    private Context context;
    private LayoutInflater inflater;

    public AlbumChooseClassAdapter(Context context, List<ClassBean> classes) {
        this.classes = classes;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Optional. When it is null, a tap only toggles and redraws.
     */
    private OnGridItemClick gridItemClickListener;

    public void setOnGridItemClickListener(OnGridItemClick l) {
        this.gridItemClickListener = l;
    }

    @Override
    public int getCount() {
        return classes != null ? classes.size() : 0;
    }

    /**
     * getItem returns null and getItemId returns 0, so callers must read the classes list
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.school_choose_class_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.class_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClassBean bean=classes.get(position);
        // The label is the name followed by getNickName() in parentheses.
        holder.nameView.setText(bean.getName()+"("+bean.getNickName()+")");
        // Selected labels get the green background with white text, and all others get the gift
        // background with gray text.
        if (classes.get(position).isSelected()) {
            holder.nameView.setBackgroundResource(R.color.score_green_bg);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            holder.nameView.setBackgroundResource(R.color.score_mellera_gift_bg);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.common_gray_text));
        }
        holder.nameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is rebuilt on every bind, so the captured position always matches
                // the row currently shown.
                if (classes.get(position).isSelected()) {
                    classes.get(position).setSelected(false);
                } else {
                    classes.get(position).setSelected(true);
                }
                notifyDataSetChanged();
                if (gridItemClickListener != null) {
                    // The callback's parameter is a PhotoInfo, and no photo applies here, so null
                    // is passed. The permission adapter's listener ignores it.
                    gridItemClickListener.onPhotoClick(null);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
    }
   

}

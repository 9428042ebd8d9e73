/*
 * Shows ClassBean entries as single-choice rows. Each row is labelled with the class name and
 * nickname and shows a check view when its selected flag is set. Tapping a row runs
 * selectPosition, which sets the flag on that row only and clears the rest, then redraws. While
 * drawing, a selected row records its index in selectedPosition, which callers read back through
 * getSelectedPosition. The last row swaps its short divider for a long one.
 */
package com.dordatec.mellera.v3.ui.login.openregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.information.ClassBean;

import java.util.List;

public class ChooseClassAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private Context        context;
    /**
     * Defaults to 0 until a selected row is drawn or tapped.
     */
    private int selectedPosition;
    private List<ClassBean>       classes;

    public ChooseClassAdapter(Context context, List<ClassBean> classes){
        this.classes = classes;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Walks the whole list so only the given position keeps its flag. For example, with three
     * classes and position 1 the flags become false, true, false and selectedPosition becomes 1.
     */
    private void selectPosition(int position) {
        for (int i = 0; i < classes.size(); i++) {
            if (i == position) {
                classes.get(i).setSelected(true);
                setSelectedPosition(position);
            } else {
                classes.get(i).setSelected(false);
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return classes != null ? classes.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.join_choose_class_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.id_name);
            holder.choose = (TextView) convertView.findViewById(R.id.id_choose);
            holder.line = convertView.findViewById(R.id.id_line);
            holder.lineLong = convertView.findViewById(R.id.id_line_long);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClassBean classBean = classes.get(position);
        // For name A and nickname B the label reads "A ( B ) ".
        holder.name.setText(classBean.getName() + " ( " + classBean.getNickName() + " ) ");

        if (classBean.isSelected()) {
            holder.choose.setVisibility(View.VISIBLE);
            setSelectedPosition(position);
        } else {
            // INVISIBLE rather than GONE keeps the check's space in the layout.
            holder.choose.setVisibility(View.INVISIBLE);
        }

        // With three classes only position 2 satisfies position + 1 == 3 and gets the long
        // divider, and the other rows show the short one. Both branches set both views because a
        // recycled row keeps the visibility from its previous position.
        if (classes != null && position + 1 == classes.size()) {
            holder.line.setVisibility(View.GONE);
            holder.lineLong.setVisibility(View.VISIBLE);
        } else {
            holder.lineLong.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition(position);
                // Redraws so the check marks follow the new flags.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView choose;
        View line;
        View lineLong;
    }
}

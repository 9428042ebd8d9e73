/*
 * Shows a list of selectable area labels whose colours follow the selected flag stored on each
 * AreaInfo in the list the caller passes in. Tapping a label marks only that area as selected,
 * redraws the list and then reports the area's code and name to the listener set through
 * setListener. When getView draws a selected row it also stores that row's index in
 * selectedPosition. So selectedPosition holds the last selected row that was drawn or tapped.
 */
package com.dordatec.mellera.v3.ui.login.openregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.openregister.AreaInfo;
import com.dordatec.mellera.v3.ui.login.openregister.callback.OnAreaListClickListener;

import java.util.List;

public class ChooseAreaAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context        context;
    /**
     * Starts at 0 before any row is drawn or tapped. It is written both by getView for selected
     * rows and by the click handler.
     */
    private int selectedPosition;
    private List<AreaInfo>       areas;
    private OnAreaListClickListener listener;

    public ChooseAreaAdapter(Context context, List<AreaInfo> areas){
        this.areas = areas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(OnAreaListClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list instead of an error. getView is only asked for positions
        // below this count.
        return areas != null ? areas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed. getView reads areas directly by position.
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
            // A row is inflated only when no recycled view is offered. The ViewHolder tag saves
            // the findViewById lookup when the view is reused.
            convertView = inflater.inflate(R.layout.join_kindergarten_area_item, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.id_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The label shows the area's code, not its name.
        holder.label.setText(areas.get(position).getCode());

        if (areas.get(position).isSelected()) {
            setSelectedPosition(position);
            holder.label.setBackgroundResource(R.color.color_blue_green);
            holder.label.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            holder.label.setBackgroundResource(R.drawable.white_background_with_gray_stroke);
            holder.label.setTextColor(context.getResources().getColor(R.color.common_black_text));
        }

        // A new listener is set on every bind so the captured position matches the data the
        // recycled row now shows.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every other flag so only the tapped area stays selected. For example,
                // tapping index 2 of four areas leaves the flags false, false, true, false.
                for (int i = 0; i < areas.size(); i++) {
                    if (i == position) {
                        areas.get(i).setSelected(true);
                        setSelectedPosition(position);
                    } else {
                        areas.get(i).setSelected(false);
                    }
                }

                // The redraw comes before the callback so the new colours are applied. setListener
                // must have been called before any tap reaches this line.
                notifyDataSetChanged();
                listener.onAreaClick(areas.get(position).getCode(),areas.get(position).getName());
            }
        });

        return convertView;
    }

    private class ViewHolder{
        TextView label;
    }
}

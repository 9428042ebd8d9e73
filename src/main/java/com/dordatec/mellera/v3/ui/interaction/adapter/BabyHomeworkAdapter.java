/*
 * Shows homework grouped into rows, where each row is a list of BabyHomework items dated by the
 * first item's publish date. expandeds keeps one expanded flag per row position, and at first only
 * the first row is open. getView rebuilds a row's content by creating a HomeworkView for each item
 * with the row's content layout. Clicking the row header flips that row's flag and refreshes the
 * list. setShowEndButton turns on an end button on the last row.
 */
package com.dordatec.mellera.v3.ui.interaction.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.BabyHomework;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.ui.view.HomeworkView;
import com.dordatec.mellera.v3.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class BabyHomeworkAdapter extends BaseAdapter {
    private HomeworkView.OnResumeListener resumeListener;
    /**
     * Each element is one row. The date is read from the element's first item, so every group
     * needs at least one.
     */
    private List<ArrayList<BabyHomework>> homeworks;
    private LayoutInflater inflater;
    private Activity activity;
    private boolean showEndButton = false;
    /**
     * Expanded flag for each row index, kept parallel to homeworks.
     */
    private ArrayList<Boolean> expandeds;
    private XListView listView;

    public BabyHomeworkAdapter(Activity activity, List<ArrayList<BabyHomework>> homeworks, XListView listView) {
        this.homeworks = homeworks;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        expandeds = new ArrayList<Boolean>();
        this.listView = listView;
        // Flags are seeded only when groups exist at construction; getView pads the list later if
        // groups are added.
        if (homeworks.size() != 0) {
            initExpandeds();
        }
    }

    /**
     * Seeds one flag per group: true for index 0 and false for the rest, so three groups give
     * [true, false, false].
     */
    private void initExpandeds() {
        for (int i = 0; i < homeworks.size(); i++) {
            if (i == 0) {
                expandeds.add(true);
            } else {
                expandeds.add(false);
            }
        }
    }

    /**
     * The listener is handed to every HomeworkView that getView creates afterwards.
     */
    public void setOnResumeListener(HomeworkView.OnResumeListener listener) {
        this.resumeListener = listener;
    }

    public void setShowEndButton(boolean show) {
        this.showEndButton = show;
    }

    public boolean isShowEndButton() {
        return showEndButton;
    }

    public HomeworkView.OnResumeListener getOnResumeListener() {
        return resumeListener;
    }

    @Override
    public int getCount() {
        return homeworks != null ? homeworks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return homeworks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_homework, null);
            holder = new ViewHolder();
            holder.checkLayout = (RelativeLayout) view.findViewById(R.id.check_rl);
            holder.checkView = (TextView) view.findViewById(R.id.check);
            holder.dateView = (TextView) view.findViewById(R.id.date);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.content);
            holder.endButton = (Button) view.findViewById(R.id.end_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Pads with false when the shared list has grown since construction, so
        // expandeds.get(position) below stays in range. For example, 2 flags and 5 groups add 3
        // collapsed entries.
        if (homeworks.size() > expandeds.size()) {
            int missing = homeworks.size() - expandeds.size();
            for (int i = 0; i < missing; i++) {
                expandeds.add(false);
            }
        }

        ArrayList<BabyHomework> homeworks = this.homeworks.get(position);
        holder.dateView.setText(CalendarUtil.getDatePart(homeworks.get(0).getPublishDate()));
        // Clears views left from an earlier bind before a HomeworkView is built for each item with
        // this layout passed in.
        holder.contentLayout.removeAllViews();
        for (int j = 0; j < homeworks.size(); j++) {
            new HomeworkView(activity, homeworks.get(j), holder.contentLayout).setOnResumeListener(resumeListener);
        }

        // Expanded rows show their content with check_normal; collapsed rows hide it and show
        // check_selected.
        if (expandeds.get(position)) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.checkView.setBackgroundResource(R.drawable.check_normal);
        } else {
            holder.contentLayout.setVisibility(View.GONE);
            holder.checkView.setBackgroundResource(R.drawable.check_selected);
        }

        // Only the last row can show the end button, and only while showEndButton is set; every
        // other row hides it, which resets recycled rows.
        if (position == (this.homeworks.size() - 1) && showEndButton) {
            holder.endButton.setVisibility(View.VISIBLE);

        } else {
            holder.endButton.setVisibility(View.GONE);
        }

        // The position is carried in the tag because the listener is attached to a view that may
        // be recycled for another row.
        holder.checkLayout.setTag(position);
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int posion = (Integer) v.getTag();
                if (expandeds.get(posion)) {
                    expandeds.set(posion, false);
                } else {
                    expandeds.set(posion, true);
                }
                notifyDataSetChanged();
                listView.postInvalidate();
            }
        });

        return view;
    }

    /**
     * Caches a row's child views in the row's tag.
     */
    class ViewHolder {
        RelativeLayout checkLayout;
        TextView checkView;
        TextView dateView;
        LinearLayout contentLayout;
        Button endButton;
    }

}

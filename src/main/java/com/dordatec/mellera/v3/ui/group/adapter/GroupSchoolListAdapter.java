/*
 * Binds a list of GroupSchoolBean entries to RecyclerView rows that all use one layout. For a
 * joined school the row shows its name, switches between the item layout and a choose label
 * depending on the class count, and picks the collect icon from the student count. Tapping that
 * icon passes the row's position to requestCollect on the hosting GroupChooseSchoolActivity. For a
 * school not joined, both the item layout and the choose label are hidden. The constructor's
 * context must be that activity, or the cast in the click listener fails.
 */
package com.dordatec.mellera.v3.ui.group.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.group.GroupSchoolBean;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.group.GroupChooseSchoolActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class GroupSchoolListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GroupSchoolBean> schoolList;
    private DisplayImageOptions logoOptions;

    public GroupSchoolListAdapter(Context context, ArrayList<GroupSchoolBean> schoolList) {
        this.context = context;
        this.schoolList = schoolList;
        inflater = LayoutInflater.from(context);
        logoOptions =
                ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_5_4, 0,
                        ImageScaleType.EXACTLY);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return schoolList != null ? schoolList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is passed along but the same row layout is
        // inflated for every position.
        return createNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder always returns a NormalViewHolder.
        NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        GroupSchoolBean school = schoolList.get(position);
        if (school.isJoined()) {
            normalViewHolder.nameText.setText(school.getSchoolName());
            // A class count of exactly 1 hides the item layout and shows only the choose label.
            // Any other count, including 0, shows the item layout and hides the label.
            if (school.getClassNum() == 1) {
                normalViewHolder.itemLayout.setVisibility(View.GONE);
                normalViewHolder.chooseText.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.itemLayout.setVisibility(View.VISIBLE);
                normalViewHolder.chooseText.setVisibility(View.GONE);
            }
            // Both branches set the right-hand drawable, so a recycled row never keeps the
            // previous school's icon. A student count of 1 gives group_sub, and any other value
            // gives group_add.
            if (school.getStudentNum() == 1) {
                // 已收藏
                Drawable d_sub =
                        context.getResources().getDrawable(R.drawable.group_sub);
                normalViewHolder.collectButton.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, d_sub, null);
            } else {
                Drawable d_sub =
                        context.getResources().getDrawable(R.drawable.group_add);
                normalViewHolder.collectButton.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, d_sub, null);
            }
            // The position is captured when the row is bound, and that is the value given to
            // requestCollect when the icon is clicked.
            normalViewHolder.collectButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((GroupChooseSchoolActivity) context).requestCollect(position);
                        }
                    });
        } else {
            // Both views are hidden in this branch, so a recycled row that last held a joined
            // school shows neither of them.
            normalViewHolder.itemLayout.setVisibility(View.GONE);
            normalViewHolder.chooseText.setVisibility(View.GONE);
        }
    }
    

    public NormalViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view =
                inflater.inflate(R.layout.group_choose_school_list_item, parent, false);
        return new NormalViewHolder(view);
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView nameText;
        TextView collectButton;
        TextView chooseText;

        public NormalViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per holder, so binding does no findViewById calls.
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.id_group_school);
            nameText = (TextView) itemView.findViewById(R.id.id_group_school_name);
            collectButton = (TextView) itemView.findViewById(R.id.id_add_collection);
            chooseText = (TextView) itemView.findViewById(R.id.id_choose_school);
        }

    }

}

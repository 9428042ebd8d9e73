/*
 * Shows a flat list of baby entries as rows of up to three avatar cards in an AdapterView.
 * getCount turns the entry count into a row count. getView hands each row to buildRowView, which
 * reuses a cached ViewHolder with three slots, hides all of them, then fills only the slots whose
 * flat index falls inside the list through bindItem. bindItem stores that flat index on the
 * avatar, and onClick passes it to the listener set with setOnItemClickListener. The list passed
 * in or set later, together with browseType and the current user's role, decides what each card
 * shows.
 */
package com.dordatec.mellera.v3.ui.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.BabyInfoWithPhoneNum;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.information.callback.OnListItemClickListener;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is itself the click listener for every avatar it binds, so one instance serves every
 * card in the grid.
 */
public class CommonBrowseAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private OnListItemClickListener itemClickListener;

    private List<BabyInfoWithPhoneNum> babyInfos;
    private DisplayImageOptions imageOptions;
    /**
     * Checked in bindItem against TYPE_FIRST and TYPE_SECOND, together with the current user's
     * parent role, to decide whether the class name is blanked.
     */
    private int browseType;

    public CommonBrowseAdapter(Context context, ArrayList<BabyInfoWithPhoneNum> babyInfos, int browseType) {
        this.babyInfos = babyInfos;
        this.context = context;
        this.browseType = browseType;
        // Avatars use common_logo as the placeholder drawable and are scaled with
        // ImageScaleType.EXACTLY.
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
    }

    /**
     * Stored in the row view's tag, so the twelve findViewById lookups happen only when a row is
     * first inflated; first, second and third are the row's columns.
     */
    class ViewHolder {
        ItemView first;
        ItemView second;
        ItemView third;

        ViewHolder() {
            first = new ItemView();
            second = new ItemView();
            third = new ItemView();
        }
    }

    /**
     * Groups the four views of one card slot so that bindItem can fill any column the same way.
     */
    private class ItemView {
        public RelativeLayout layout;
        public CircleImageView logo;
        public TextView text;
        public TextView className;
    }

    // Each row shows up to three entries.
    private View buildRowView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its ViewHolder in its tag, while a new one is
        // inflated and its holder built.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_browse_record_item, null);
            viewHolder = new ViewHolder();
            viewHolder.first.layout = (RelativeLayout) convertView.findViewById(R.id.layout1);
            viewHolder.first.logo = (CircleImageView) convertView.findViewById(R.id.logo1);
            viewHolder.first.text = (TextView) convertView.findViewById(R.id.text1);
            viewHolder.first.className = (TextView) convertView.findViewById(R.id.class_name1);
            viewHolder.second.layout = (RelativeLayout) convertView.findViewById(R.id.layout2);
            viewHolder.second.logo = (CircleImageView) convertView.findViewById(R.id.logo2);
            viewHolder.second.text = (TextView) convertView.findViewById(R.id.text2);
            viewHolder.second.className = (TextView) convertView.findViewById(R.id.class_name2);
            viewHolder.third.layout = (RelativeLayout) convertView.findViewById(R.id.layout3);
            viewHolder.third.logo = (CircleImageView) convertView.findViewById(R.id.logo3);
            viewHolder.third.text = (TextView) convertView.findViewById(R.id.text3);
            viewHolder.third.className = (TextView) convertView.findViewById(R.id.class_name3);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All three slots are hidden first because a recycled row may have shown three entries
        // while this row has fewer; otherwise stale cards would stay visible.
        viewHolder.first.layout.setVisibility(View.GONE);
        viewHolder.second.layout.setVisibility(View.GONE);
        viewHolder.third.layout.setVisibility(View.GONE);
        // The flat index is position * 3 plus the column. With 7 entries, row 2 covers indices 6,
        // 7 and 8; only 6 is below size 7, so only the first slot is shown.
        if (babyInfos.size() > position * 3) {
            bindItem(position * 3, viewHolder.first);
        }
        if (babyInfos.size() > position * 3 + 1) {
            bindItem(position * 3 + 1, viewHolder.second);
        }
        if (babyInfos.size() > position * 3 + 2) {
            bindItem(position * 3 + 2, viewHolder.third);
        }

        return convertView;
    }

    /**
     * position here is the flat index into babyInfos, not the row index the list widget uses.
     */
    private void bindItem(int position, ItemView itemView) {
        itemView.layout.setVisibility(View.VISIBLE);
        // The tag carries the flat index that onClick reads back when this avatar is tapped.
        itemView.logo.setTag(position);
        itemView.logo.setOnClickListener(this);

        // The image URL is built by AppCommonUtil.getImageUrl from the entry's getBabyNickname
        // value.
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, babyInfos.get(position).getBabyNickname()),
                itemView.logo, imageOptions);

        // The border colour comes from the entry's level, and the width is 3dp converted to
        // pixels.
        itemView.logo.setBorderColor(ColorUtils.getColorForLevel(babyInfos.get(position).getLevel()));
        itemView.logo.setBorderWidth(DensityUtil.dip2px(context, 3.0F));

        itemView.text.setText(babyInfos.get(position).getName());
        // The class name is set to "" rather than left alone, because a recycled card would
        // otherwise keep the previous entry's class name.
        if(UserInfo.getCurrentUser().isParent() && (browseType == BabyInfoWithPhoneNum.TYPE_FIRST || browseType == BabyInfoWithPhoneNum.TYPE_SECOND)){
            itemView.className.setText("");
        }else {
            itemView.className.setText(babyInfos.get(position).getClassName());
        }
    }

    public List<BabyInfoWithPhoneNum> getBabyInfos() {
        return babyInfos;
    }


    public void setOnItemClickListener(OnListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only the reference is replaced. The caller must still call notifyDataSetChanged for the rows
     * to redraw.
     */
    public void setBabyInfos(List<BabyInfoWithPhoneNum> babyInfos) {
        this.babyInfos = babyInfos;
    }

    @Override
    public int getCount() {
        // (size + 2) / 3 is a ceiling division: 7 entries give 3 rows and 6 entries give 2. A null
        // or empty list gives 0 rows.
        if (this.babyInfos == null || this.babyInfos.size() == 0) {
            return 0;
        } else {
            return (this.babyInfos.size() + 2) / 3;
        }
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers cannot fetch a row's data through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildRowView(position, convertView, parent);
    }


    @Override
    public void onClick(View view) {
        // The tag is the flat index set in bindItem, so the listener receives an index into
        // babyInfos rather than a row number.
        int position = (Integer) view.getTag();
        itemClickListener.onItemClick(position);
    }
}

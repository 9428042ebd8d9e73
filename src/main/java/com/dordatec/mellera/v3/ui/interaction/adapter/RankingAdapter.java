/*
 * Binds a ranking list in which each row shows the place, a circular avatar with a border coloured
 * by level, a score, a name and an arrow for rank movement. The place comes from the list
 * position, so rankings must already be in rank order. The top three rows get their own text
 * colour and crown image. Whether names include the guardian relation is decided once, in the
 * constructor, from whether the current user is a parent.
 */
package com.dordatec.mellera.v3.ui.interaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.RankInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velsatra.duoooo.constants.member.AccountRelationType;

import java.util.List;

public class RankingAdapter extends BaseAdapter {
    private Context context;
    private List<RankInfo> rankings;
    private LayoutInflater inflater;
    /**
     * Fixed at construction from the current user, so a later change of user doesn't affect an
     * existing adapter.
     */
    private boolean showRelation;
    /**
     * Avatar options with user_logo as the placeholder and exact scaling.
     */
    private DisplayImageOptions options;

    public RankingAdapter(Context context, List<RankInfo> rankings) {
        this.rankings = rankings;
        this.context = context;
        inflater = LayoutInflater.from(context);
        showRelation = UserInfo.getCurrentUser().isParent();
        options = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_logo, 0, ImageScaleType.EXACTLY);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return rankings != null ? rankings.size() : 0;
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
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.rank_list_item, null);
            holder = new ViewHolder();
            holder.rankNumView = (TextView) view.findViewById(R.id.rank_num);
            holder.logoView = (CircleImageView) view.findViewById(R.id.rank_logo);
            holder.nameView = (TextView) view.findViewById(R.id.rank_name);
            holder.amountView = (TextView) view.findViewById(R.id.rank_amount);
            holder.crownView = (ImageView) view.findViewById(R.id.rank_crown);
            holder.arrowView = (ImageView) view.findViewById(R.id.rank_up);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RankInfo ranking = rankings.get(position);
        // The avatar path is resolved through AppCommonUtil.getImageUrl before it is loaded into
        // the circular view.
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, ranking.getLogoUrl()), holder.logoView, options);
        // Concatenating with an empty string turns the numeric score into text.
        holder.amountView.setText("" + ranking.getScoreNum());
        // The border color comes from the entry level, and the 3dp width is converted to pixels
        // for the screen density.
        holder.logoView.setBorderColor(ColorUtils.getColorForLevel(ranking.getLevel()));
        holder.logoView.setBorderWidth(DensityUtil.dip2px(context, 3.0F));
        // Positions 0, 1 and 2 get red, orange and yellow text with the matching crown. The
        // default branch resets the colour and hides the crown so that a recycled top-three row
        // doesn't keep them.
        switch (position) {
            case 0:
                holder.rankNumView.setTextColor(context.getResources().getColor(R.color.color_rank_red));
                holder.crownView.setBackgroundResource(R.drawable.rank_one);
                holder.crownView.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.rankNumView.setTextColor(context.getResources().getColor(R.color.color_rank_orange));
                holder.crownView.setBackgroundResource(R.drawable.rank_two);
                holder.crownView.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.rankNumView.setTextColor(context.getResources().getColor(R.color.color_rank_yellow));
                holder.crownView.setBackgroundResource(R.drawable.rank_three);
                holder.crownView.setVisibility(View.VISIBLE);
                break;
            default:
                holder.rankNumView.setTextColor(context.getResources().getColor(R.color.color_text_dep_gray));
                holder.crownView.setVisibility(View.GONE);
                break;
        }
        // The label shows the one-based place, so position 0 gives 第1名 and position 9 gives 第10名.
        holder.rankNumView.setText("第" + (position + 1) + "名");

        // For parents, the label is the name plus the guardian name for the relation. When the
        // current user has a valid mobile, a non-empty getNickName value is shown instead.
        if (showRelation) {
            String relation = ranking.getName() + "的" + AccountRelationType.getGuardianName(ranking.getRelation());
            if (UserInfo.getCurrentUser().hasValidMobile()) {
                String showText = StringUtil.isNotEmpty(ranking.getNickName()) ? ranking.getNickName() : relation;
                holder.nameView.setText(showText);
            } else {
                holder.nameView.setText(relation);
            }
        } else {
            holder.nameView.setText(ranking.getName());
        }
        // A positive rankStatus shows rank_down and a negative one shows rank_up. Zero hides the
        // arrow, which a recycled row also needs.
        if (ranking.getRankStatus() > 0) {
            holder.arrowView.setBackgroundResource(R.drawable.rank_down);
            holder.arrowView.setVisibility(View.VISIBLE);
        } else if (ranking.getRankStatus() < 0) {
            holder.arrowView.setBackgroundResource(R.drawable.rank_up);
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches a row's child views so getView looks them up only once per inflated row.
     */
    private class ViewHolder {
        TextView rankNumView;
        CircleImageView logoView;
        TextView nameView;
        TextView amountView;
        ImageView crownView;
        ImageView arrowView;
    }

}

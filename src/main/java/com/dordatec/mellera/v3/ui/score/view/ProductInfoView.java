/*
 * Builds one gift row: the constructor keeps the gift and the parent view, prepares image display
 * options, then inflates the row layout, appends it to the given parent and fills it. The row is
 * added to that parent, not to this layout, so callers reach it through the public view fields.
 * Filling sets the thumbnail through the shared image loader, the name, the credit cost with a
 * fixed suffix, and the tag label.
 */
package com.dordatec.mellera.v3.ui.score.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.score.MelleraGift;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ProductInfoView extends LinearLayout
{
    private MelleraGift gift;

    private Context context;

    private View parentView;

    public ImageView logoView;

    public TextView nameView;

    public TextView scoreView;

    public TextView labelView;

    private DisplayImageOptions imageOptions;

    public ProductInfoView(Context context, MelleraGift gift, View parent)
    {
        super(context);
        this.gift = gift;
        this.context = context;
        this.parentView = parent;
        // The options are made before initViews because setdate, reached from it, passes them to
        // the image loader.
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo,
                                                                        0,
                                                                        ImageScaleType.EXACTLY);
        initViews();
    }

    private void initViews()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.score_detail_item, null);
        // The row takes the parent's full width and its own height; the parent must be a ViewGroup
        // for the cast on the next line.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        ((ViewGroup) parentView).addView(view, params);
        logoView = (ImageView) view.findViewById(R.id.id_logo);
        nameView = (TextView) view.findViewById(R.id.id_name);
        scoreView = (TextView) view.findViewById(R.id.id_score);
        labelView = (TextView) view.findViewById(R.id.id_label);

        setdate(gift);
    }

    private void setdate(MelleraGift gift)
    {
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, gift.getThumbnail()), logoView, imageOptions);
        nameView.setText(gift.getName());
        // The credit value is joined with the fixed suffix, so a cost of 500 shows as "500积分".
        scoreView.setText(gift.getNeedCredit() + "积分");
        if (StringUtil.isEmpty(gift.getTag()))
        {
            // INVISIBLE, not GONE, keeps the label's space, so rows with and without a tag
            // lay out the same.
            labelView.setVisibility(View.INVISIBLE);
        }
        else
        {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(gift.getTag());
        }
    }
}

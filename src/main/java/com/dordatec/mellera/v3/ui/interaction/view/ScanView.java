/*
 * Builds a compact statistics strip from comment_tip_layout: a view count, a visitor count, a
 * comment count and a row of circular avatars with coloured borders. Every constructor runs init,
 * so the child view references and the shared display options exist before any setter is called.
 * setBrowseAndUsers rebuilds the avatar row from scratch on each call and pairs the i-th user id
 * with the i-th entry of a comma-separated level list.
 */
package com.dordatec.mellera.v3.ui.interaction.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ScanView extends LinearLayout {
    private TextView commentNumView;
    private TextView browseTimesView;
    private TextView browseNumberView;
    /**
     * Row that holds the avatars and the overflow marker; it is hidden whenever no user ids are
     * given.
     */
    private View browseRecordLayout;
    /**
     * Overflow marker; this class only ever sets it to VISIBLE, so once shown it stays shown on
     * later calls.
     */
    private ImageView threePointView;
    private LinearLayout userLogoLayout;
    /**
     * One options object shared by every avatar load, with the user_logo drawable as its fallback
     * image.
     */
    private DisplayImageOptions logoOptions;

    public ScanView(Context context) {
        super(context);
        init();
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Created once here so each avatar built in the loop reuses the same options instead of
        // making new ones.
        logoOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_logo, 0, ImageScaleType.EXACTLY);

        // Inflated without a parent, so explicit LayoutParams are set next: full width of this
        // layout, height wrapping the content.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.comment_tip_layout, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(lp);
        browseRecordLayout = convertView.findViewById(R.id.browse_record_rl);
        userLogoLayout = (LinearLayout) convertView.findViewById(R.id.user_logo_layout);
        browseTimesView = (TextView) convertView.findViewById(R.id.browse_times);
        browseNumberView = (TextView) convertView.findViewById(R.id.browse_number);
        commentNumView = (TextView) convertView.findViewById(R.id.txt_comment_num);
        threePointView = (ImageView) convertView.findViewById(R.id.three_point);
        // The inflated layout becomes the single child of this LinearLayout, and all later updates
        // go through the references found above.
        addView(convertView);
    }

    /**
     * 设置评论数
     *
     * @param commentNum
     */
    public void setCommentNum(int commentNum) {
        if (commentNumView != null) {
            // Concatenating with an empty string turns the int into text; setText(int) would
            // instead treat the number as a resource id.
            commentNumView.setText("" + commentNum);
        }
    }

    /**
     * 设置浏览量 浏览人数 浏览人数头像
     *
     * @param browseTimes  浏览量
     * @param browseNumber 浏览人数
     * @param commentNumber 评论数
     * @param userIds      浏览用户头像
     */
    public void setBrowseAndUsers(int browseTimes, int browseNumber, int commentNumber,String userIds,
                                  String colors) {
        browseTimesView.setText("浏览量 " + browseTimes);
        browseNumberView.setText("浏览人数 " + browseNumber);
        commentNumView.setText("" + commentNumber);
        // Null or empty ids hide the whole avatar row, but the three counts above are still
        // updated.
        if (TextUtils.isEmpty(userIds)) {
            browseRecordLayout.setVisibility(GONE);
        } else {
            browseRecordLayout.setVisibility(VISIBLE);
            // Clears the avatars from any earlier call so repeated calls don't pile up duplicates.
            userLogoLayout.removeAllViews();
            // For example, "12,34,56" yields three avatars; split also drops trailing empty
            // entries, so "12,34," yields two.
            String[] userIDString = userIds.split(",");
            if (userIDString == null) {
                browseRecordLayout.setVisibility(GONE);
            } else {
                // colors is split whenever userIds is non-empty, so callers must pass a non-null
                // colors string in that case.
                String[] LevelArrys = colors.split(",");
                // Depends on the visitor count, not on how many ids were passed: 8 visitors with 3
                // ids still shows the marker.
                if (browseNumber > 5) {
                    threePointView.setVisibility(VISIBLE);
                }
                for (int i = 0; i < userIDString.length; i++) {
                    CircleImageView userLogo = new CircleImageView(getContext());
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // 40dp square avatars with a 10dp left gap, converted to pixels for the
                    // current screen density.
                    params.height = DensityUtil.dip2px(getContext(), 40.0F);
                    params.width = DensityUtil.dip2px(getContext(), 40.0F);
                    params.leftMargin = DensityUtil.dip2px(getContext(), 10.0F);
                    userLogo.setLayoutParams(params);
                    userLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getContext(), userIDString[i]), userLogo,
                            logoOptions);
                    // A level applies only when colors has a non-blank entry at index i; with
                    // colors "3,,5" and three ids, the first gets level 3's colour, the second
                    // border 0 (fully transparent as an ARGB value), and the third level 5's
                    // colour.
                    if (i < LevelArrys.length && !TextUtils.isEmpty(LevelArrys[i].trim())) {
                        userLogo.setBorderColor(ColorUtils.getColorForLevel(Integer.valueOf(LevelArrys[i].trim())));
                    } else {
                        userLogo.setBorderColor(0);
                    }
                    userLogo.setBorderWidth(DensityUtil.dip2px(getContext(), 3.0F));
                    userLogoLayout.addView(userLogo);
                }
            }
        }
        // The children have changed, so both a redraw and a new layout pass are requested.
        postInvalidate();
        requestLayout();
    }
}

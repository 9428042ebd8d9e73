/*
 * Binds a list of Notice objects into RecyclerView cards of one layout. onCreateViewHolder
 * inflates notice_list_item into a NormalViewHolder that looks up its views once. onBindViewHolder
 * then sets the author avatar, the title, either the upload status or the send time and view
 * count, the emoji-converted text, the main image, and the delete and top markers. Image loads are
 * skipped when a view's tag already holds the same URL. Taps on the delete and upload labels call
 * back into the context cast to NoticeListActivity, so the adapter must be built with that
 * activity as its context.
 */
package com.dordatec.mellera.v3.ui.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.information.Notice;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.notice.NoticeListActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.textview.EllipsizingTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

/**
 * There is only one view type, so every position is bound through NormalViewHolder.
 */
public class NoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * This list reference is shared with the caller; getItemCount reads its size, and a null list
     * counts as empty.
     */
    private ArrayList<Notice> notices;
    private DisplayImageOptions imageOptions;
    private LayoutInflater inflater;

    private final int imageWidth;
    private final int imageHeight;

    public NoticeListAdapter(Context context, ArrayList<Notice> notices) {
        this.context = context;
        this.notices = notices;
        inflater = LayoutInflater.from(context);
        // Both avatars and notice images use common_mellera_5_4 as the placeholder and are scaled
        // with ImageScaleType.EXACTLY.
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_5_4, 0, ImageScaleType.EXACTLY);
        // The image spans the screen width minus 20dp. On a 1080px-wide screen at density 3, that
        // is 1080 − 60 = 1020px.
        imageWidth = Constants.screenWidth - DensityUtil.dip2px(context, 20.0F);
        // Multiplying before dividing keeps integer precision. For a 1020px width this gives 1020
        // * 35 / 50 = 714px, a height of 0.7 of the width.
        imageHeight = imageWidth * 35 / 50;

    }

    @Override
    public int getItemCount() {
        return notices != null ? notices.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is passed along but not used in choosing the layout.
        return createNormalViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever returns NormalViewHolder.
        final NormalViewHolder normalHolder = (NormalViewHolder) holder;
        final Notice notice = notices.get(position);

        // An empty or missing avatar URL shows the placeholder image view in place of the circular
        // avatar.
        if (StringUtil.isNotEmpty(notice.getUserLogoUrl())) {
            // The tag remembers which avatar this holder last loaded. Rebinding the same notice
            // therefore skips a fresh load and avoids image flicker. A null tag never matches.
            if (!notice.getUserLogoUrl().equals(normalHolder.logo.getTag())) {
                ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, notice.getUserLogoUrl()), normalHolder.logo, imageOptions);
                normalHolder.logo.setTag(notice.getUserLogoUrl());
            }
            // The border is set on every bind, even when the load is skipped, because the level
            // can differ between notices that share a URL.
            normalHolder.logo.setBorderColor(ColorUtils.getColorForLevel(notice.getLevel()));
            normalHolder.logo.setBorderWidth(DensityUtil.dip2px(context, 3.0F));
            normalHolder.logo.setVisibility(View.VISIBLE);
            normalHolder.logoPlaceholder.setVisibility(View.GONE);
        } else {
            normalHolder.logoPlaceholder.setVisibility(View.VISIBLE);
            normalHolder.logo.setVisibility(View.GONE);
        }
        normalHolder.title.setText(notice.getTitle());

        // Pending notices are still being sent. They show upload status instead of time and view
        // count. In that state, getUploadState() 1 means the send failed and offers resend, and 0
        // means sending.
        if (notice.isPending()) {
            normalHolder.uploadText.setVisibility(View.VISIBLE);
            normalHolder.timeLayout.setVisibility(View.GONE);
            if (notice.getUploadState() == 1) {
                // The status reads as a gray prefix followed by a red action word, built into one
                // spannable by buildTwoColorText.
                SpannableStringBuilder builder = StringUtil.buildTwoColorText("发送失败, ", context.getResources().getColor(R.color.common_little_gray_text), "重发", context.getResources().getColor(R.color.red_FA5074));
                normalHolder.uploadText.setText(builder);
            } else if (notice.getUploadState() == 0) {
                normalHolder.uploadText.setText("发送中");
            }
        } else {
            normalHolder.timeLayout.setVisibility(View.VISIBLE);
            normalHolder.uploadText.setVisibility(View.GONE);
            // Sent notices show the send time and a view-count label in place of the upload
            // status.
            normalHolder.timeText.setText(notice.getSendTime());
            normalHolder.browseText.setText("浏览量  " + notice.getViewCount());
        }

        if (StringUtil.isNotEmpty(notice.getContent())) {
            normalHolder.contentLayout.setVisibility(View.VISIBLE);
            // The three-line limit is reapplied on every bind. FaceConversionUtil turns emoji
            // codes in the text into images sized by Constants.gridItemHeightC.
            normalHolder.contentText.setMaxLines(3);
            SpannableString string = FaceConversionUtil.getInstance().convertText(context, notice.getContent(), Constants.gridItemHeightC);
            normalHolder.contentText.setText(string);
        } else {
            normalHolder.contentLayout.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(notice.getLogoUrl())) {
            normalHolder.noticeImage.setVisibility(View.VISIBLE);
            // Every card image gets the fixed size computed in the constructor, so cards keep the
            // same proportions whatever the source image is.
            ViewAdapter.setViewSize(normalHolder.noticeImage, imageWidth, imageHeight);
            // Same tag check as the logo. The view size is still set on every bind, while the
            // image load is skipped when the logoUrl is unchanged.
            if (!notice.getLogoUrl().equals(normalHolder.noticeImage.getTag())) {
                // Pending notices show the local file; sent ones load from the server.
                if (notice.isPending()) {
                    // Scheme.FILE.wrap turns the local path into a file URI that ImageLoader can
                    // read from disk.
                    ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(notice.getLogoUrl()), normalHolder.noticeImage, imageOptions);
                } else {
                    ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, notice.getLogoUrl()), normalHolder.noticeImage, imageOptions);
                }
                // The raw logoUrl is stored rather than the wrapped or server URL, so the next
                // bind compares against the same form.
                normalHolder.noticeImage.setTag(notice.getLogoUrl());
            }
        } else {
            normalHolder.noticeImage.setVisibility(View.GONE);
        }

        // The delete action is offered only when getSenderId() equals the current user id, the
        // user is a teacher, and editing messages is permitted.
        if (notice.getSenderId() == UserInfo.getCurrentUser().getUserId() && UserInfo.getCurrentUser().isTeacher() && Permission.canEditMessage()) {
            normalHolder.deleteText.setVisibility(View.VISIBLE);
        } else {
            normalHolder.deleteText.setVisibility(View.GONE);
        }
        // The top marker shows only for notices flagged by isTop.
        if (notice.isTop()) {
            normalHolder.topText.setVisibility(View.VISIBLE);
        } else {
            normalHolder.topText.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and captures this bind's position and notice. It
        // needs the context to be a NoticeListActivity, or the cast throws ClassCastException.
        normalHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A notice that is not pending can always be deleted. A pending one can be deleted
                // only when getUploadState() is 1 or 2.
                if(!notice.isPending() || notice.getUploadState() == 1 || notice.getUploadState() == 2) {
                    ((NoticeListActivity) context).showDeleteDialog(position);
                }
            }
        });

        // Tapping the status text, in any upload state, asks the activity to refresh the upload
        // state at this position. The text is only visible for pending notices.
        normalHolder.uploadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NoticeListActivity)context).refreshUploadState(position);
            }
        });

    }

    /**
     * Inflating with the parent but attachToRoot false gives the item the parent's layout params,
     * while leaving RecyclerView to attach the view itself.
     */
    public NormalViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(inflater.inflate(R.layout.notice_list_item, parent, false));
    }


    /**
     * Static, so it holds no reference to the adapter. Each holder looks up its item's views once
     * in the constructor, and onBindViewHolder only updates them.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {

        LinearLayout contentContainer;
        CircleImageView logo;
        TextView title;
        ImageView noticeImage;
        EllipsizingTextView contentText;
        ImageView logoPlaceholder;
        TextView uploadText;
        RelativeLayout timeLayout;
        TextView browseText;
        TextView topText;
        TextView deleteText;
        TextView timeText;
        RelativeLayout contentLayout;

        /**
         * The casts must match the view types declared in notice_list_item, or construction throws
         * ClassCastException.
         */
        public NormalViewHolder(View itemView) {
            super(itemView);
            logo = (CircleImageView) itemView.findViewById(R.id.id_logo);
            title = (TextView) itemView.findViewById(R.id.id_title);
            noticeImage = (ImageView) itemView.findViewById(R.id.id_notice_url);
            logoPlaceholder = (ImageView) itemView.findViewById(R.id.id_logo_iv);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.id_content_rl);
            contentText = (EllipsizingTextView) itemView.findViewById(R.id.id_notice_content);
            timeText = (TextView) itemView.findViewById(R.id.id_time);
            browseText = (TextView) itemView.findViewById(R.id.id_browse);
            deleteText = (TextView) itemView.findViewById(R.id.id_delete);
            topText = (TextView) itemView.findViewById(R.id.id_top);
            uploadText = (TextView) itemView.findViewById(R.id.id_upload);
            timeLayout = (RelativeLayout) itemView.findViewById(R.id.id_time_rl);
            contentContainer = (LinearLayout) itemView.findViewById(R.id.id_content_ll);
        }

    }


}

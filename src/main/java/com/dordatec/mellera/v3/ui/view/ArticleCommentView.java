/*
 * Builds comment rows inside a caller-supplied ViewGroup from Comment beans, each row an inflated
 * list_item_comment_news layout filled with name, avatar, time, emoji-converted text, a share
 * label and a reply button. addComments appends a whole list in order and folds each run of
 * following type 1 comments into the row above them. addComment puts one row and its separator at
 * the top. The mode chosen at construction sets which name is shown, whether reply controls are
 * hidden first, and what a reply click does. A share click flips the bean's isShare and sends the
 * new state to the server on a background thread, passing the given Handler along.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.information.Comment;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.information.Runnable.UpdateCommentShareRunnable;
import com.dordatec.mellera.v3.ui.notice.NoticeDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ArticleCommentView {
    private Handler handler;
    private Context context;
    private ViewGroup container;
    private DisplayImageOptions avatarOptions;
    private List<Comment> comments;
    /**
     * Computed once, when the class loads, from Constants.screenWidth at that moment: 35 px per
     * 720 px of width, so a width of 1080 gives 1080*35/720 = 52 after integer division. Only the
     * reply lines built in addComments use it.
     */
    private static int emojiSize = Constants.screenWidth * 35 / 720;
    /**
     * The three-argument constructor keeps this default, so article mode applies unless a mode is
     * passed.
     */
    private int mode = MODE_ARTICLE;
    /**
     * Written into the txt_comment_num label of the tip layout that each add method inflates, so
     * it must be set before those calls to take effect.
     */
    private int commentCount;
    public static final int MODE_ARTICLE = 0;
    public static final int MODE_NOTICE = 1;
    /**
     * The avatar options use user_logo as the image shown while loading and scale it EXACTLY;
     * every row built by this instance shares them.
     */
    public ArticleCommentView(Handler handler, Context context,
                              ViewGroup container) {
        super();
        this.handler = handler;
        this.context = context;
        this.container = container;
        this.avatarOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
                R.drawable.user_logo, 0, ImageScaleType.EXACTLY);
    }

    /**
     * Any mode value other than the two constants shows nicknames like notice mode, and reply
     * clicks then do nothing.
     */
    public ArticleCommentView(Handler handler, Context context,
                              ViewGroup container, int mode) {
        super();
        this.handler = handler;
        this.context = context;
        this.container = container;
        this.mode = mode;
        this.avatarOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
                R.drawable.user_logo, 0, ImageScaleType.EXACTLY);
    }

    /**
     * In article mode a non-empty accountNick is shown in place of the nickname. Notice mode always
     * shows the nickname.
     */
    private String getDisplayName(Comment comment) {
        if(mode == MODE_ARTICLE){
            if(StringUtil.isNotEmpty(comment.getAccountNick())){
                return comment.getAccountNick();
            } else {
                return comment.getNickname();
            }
        } else {
            return comment.getNickname();
        }
    }
    /**
     * Removes every child of the container, including separators and any views that this class did
     * not add.
     */
    public void clearComments() {
        container.removeAllViews();
    }

    public void setCommentCount(int comment) {
        this.commentCount = comment;
    }

    /**
     * Does nothing when the container or the comment is null. The user argument is compared with
     * the current user's id only to decide whether the share label shows. The new row goes to
     * index 0 and its separator to index 1, so rows added this way stack newest first above
     * earlier content.
     */
    public void addComment(Comment comment,int user) {
        if (container != null && comment != null) {
            int count = container.getChildCount();
            LinearLayout boxTip = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.comment_tip_layout, null);
            TextView txtTip = (TextView) boxTip.findViewById(R.id.txt_comment_num);
            txtTip.setText(""+commentCount);

            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_comment_news, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.shareStatus = (TextView) convertView.findViewById(R.id.is_share);
            viewHolder.content = (MTextView) convertView.findViewById(R.id.comment_content);
            viewHolder.timeText = (TextView)convertView.findViewById(R.id.comment_time);
            viewHolder.replyView = (TextView) convertView.findViewById(R.id.comment_reply);
            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.user_logo);
            viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
            // The share toggle shows only when user equals the current user's getUserId() and
            // the current user is a principal or a teacher.
            if(user == UserInfo.getCurrentUser().getUserId() && (UserInfo.getCurrentUser().isClassPrincipal() || UserInfo.getCurrentUser().isTeacher())){
                viewHolder.shareStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.shareStatus.setVisibility(View.GONE);
            }
            //如果查看的是文章评论，则不显示评论回复
            if(mode == MODE_ARTICLE){
                viewHolder.replyView.setVisibility(View.GONE);
                viewHolder.commentLayout.setVisibility(View.GONE);
            }
            // isShare 1 shows the open label; every other value shows the hidden label.
            if(comment.getIsShare() == 1){
                viewHolder.shareStatus.setText(R.string.share_open);
            } else {
                viewHolder.shareStatus.setText(R.string.share_hidden);
            }
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, comment.getLogoUrl()), viewHolder.avatar, avatarOptions);
            String displayName = getDisplayName(comment);
            viewHolder.userName.setText(displayName);
            viewHolder.timeText.setText(comment.getCreateTimeText());
            // Only type 0 comments get their text set here; a row for any other type keeps the
            // content view as inflated.
            if(comment.getType() == 0){
                SpannableString span = FaceConversionUtil.getInstance().convertText(context,comment.getContent(), Constants.gridItemHeightC);
                viewHolder.content.setTextColor(context.getResources().getColor(R.color.color_text_title));
                viewHolder.content.setMText(span);
            }
            viewHolder.shareStatus.setOnClickListener(new OnShareClickListener(comment));
            viewHolder.replyView.setOnClickListener(new OnCommentClickListener(comment));
            // Index 0 pushes every existing child down by one.
            container.addView(convertView, 0);

            View separator = new View(context);
            separator.setBackgroundColor(context.getResources().getColor(R.color.color_gray_t));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams.setMargins(5, 5, 5, 5);
            // Index 1 places the separator right under the row just inserted at 0.
            container.addView(separator, 1, layoutParams);
        }
    }

    /**
     * Keeps the list reference even when it is null or empty, then returns without touching the
     * container in those cases. Rows are appended after existing children; nothing is cleared.
     * Each type 1 comment right after another comment becomes a line inside that row instead of a
     * row of its own; a type 1 comment at index 0 still gets a full row. Example with types
     * [0,1,1,0]: the first comment's row collects the two replies, i jumps to 2, the loop's
     * increment moves it to 3, and the last comment gets its own row.
     */
    public void addComments(List<Comment> comments, int user) {
        this.comments = comments;

        if (container != null && comments != null) {
            if (comments.size() == 0) {
                return;
            }
            LinearLayout boxTip = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.comment_tip_layout, null);
            TextView txtTip = (TextView) boxTip.findViewById(R.id.txt_comment_num);
            txtTip.setText(""+commentCount);

            for (int i = 0; i < comments.size(); i++) {
                final Comment comment = comments.get(i);
                // Type of the following comment, or 0 when this is the last one; decides below
                // whether the reply area opens.
                int next = 0;
                if (i + 1 < comments.size()){
                    next = comments.get(i + 1).getType();
                }
                ViewHolder viewHolder = new ViewHolder();
                View convertView = LayoutInflater.from(context).inflate(
                        R.layout.list_item_comment_news, null);
                viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
                viewHolder.content = (MTextView) convertView.findViewById(R.id.comment_content);
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.comment_time);
                viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.user_logo);
                viewHolder.shareStatus = (TextView) convertView.findViewById(R.id.is_share);
                viewHolder.replyView = (TextView) convertView.findViewById(R.id.comment_reply);
                viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
                viewHolder.contentList = (LinearLayout) convertView.findViewById(R.id.comment_content_list);
                //如果查看的是文章评论，则不显示评论回复
                if(mode == MODE_ARTICLE){
                    viewHolder.replyView.setVisibility(View.GONE);
                    viewHolder.commentLayout.setVisibility(View.GONE);
                }
                if(comment.getIsShare() == 1){
                    viewHolder.shareStatus.setText(R.string.share_open);
                } else {
                    viewHolder.shareStatus.setText(R.string.share_hidden);
                }
                if(user == UserInfo.getCurrentUser().getUserId() && (UserInfo.getCurrentUser().isClassPrincipal() || UserInfo.getCurrentUser().isTeacher())){
                    viewHolder.shareStatus.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.shareStatus.setVisibility(View.GONE);
                }

                ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, comment.getLogoUrl()), viewHolder.avatar, avatarOptions);
                // Unlike addComment, rows built here get a level-dependent border colour and a 3
                // dp border.
                viewHolder.avatar.setBorderColor(ColorUtils.getColorForLevel(comment.getLevel()));
                viewHolder.avatar.setBorderWidth(DensityUtil.dip2px(context, 3.0F));
                String displayName = getDisplayName(comment);
                viewHolder.userName.setText(displayName);
                viewHolder.timeText.setText(comment.getCreateTimeText());
                SpannableString span = FaceConversionUtil.getInstance().convertText(context, comment.getContent(), Constants.gridItemHeightC);
                viewHolder.content.setTextColor(context.getResources().getColor(R.color.color_text_title));
                viewHolder.content.setMText(span);
                viewHolder.shareStatus.setOnClickListener(new OnShareClickListener(comment));

                // Runs after the mode check above, so it sets the final visibility of the reply
                // button in both modes: shown when the comment's author is the current user or the
                // current user is a teacher.
                if (comment.getUserId() == UserInfo.getCurrentUser().getUserId() || UserInfo.getCurrentUser().isTeacher()) {
                    viewHolder.replyView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.replyView.setVisibility(View.GONE);
                }
                viewHolder.replyView.setOnClickListener(new OnCommentClickListener(comment));
                container.addView(convertView);
                // Opens the reply area only when a type 1 comment follows, starting it with a thin
                // separator line above the replies.
                if (next == 1){
                    viewHolder.contentList.setVisibility(View.VISIBLE);
                    View expandSeparator = new View(context);
                    expandSeparator.setBackgroundColor(context.getResources().getColor(R.color.color_gray_t));
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    layoutParams1.setMargins(0, 5, 5, 0);
                    viewHolder.contentList.addView(expandSeparator, layoutParams1);
                }
                // 紧跟其后的回复（type == 1）显示在该评论下方
                int tmp = i+1;
                // Stops at the end of the list or at the first comment whose type is not 1, so
                // only the unbroken run right after this comment is consumed.
                while (tmp < comments.size() && comments.get(tmp).getType() == 1){
                    Comment subComment = comments.get(tmp);
                    MTextView commentSub = new MTextView(context);
                    commentSub.setTextSize(14.0F);
                    commentSub.setTextColor(context.getResources().getColor(R.color.common_black_text));
                    commentSub.setGravity(Gravity.CENTER_VERTICAL);
                    // Each reply reads as "nickname: content", coloured and emoji-converted at
                    // emojiSize instead of the grid item height used for the main text.
                    String contentText = subComment.getNickname() + ": " + subComment.getContent();
                    SpannableString spanCommentContentSub = FaceConversionUtil.getInstance().convertTextWithColor(context,contentText, context.getResources().getColor(R.color.red_FA5074), emojiSize);
                    commentSub.setMText(spanCommentContentSub);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 5, 5, 0);
                    viewHolder.contentList.addView(commentSub, layoutParams);
                    tmp++;
                }
                // Points i at the last consumed reply so the loop's i++ resumes at the first
                // comment not yet shown.
                i = tmp - 1;
                View separator = new View(context);
                separator.setBackgroundColor(context.getResources().getColor(R.color.color_gray_t));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutParams.setMargins(0, 5, 5, 0);
                // Every row built here is followed by its own one-pixel separator in the
                // container.
                container.addView(separator, layoutParams);
            }
        }
    }

    /**
     * Flips isShare between 0 and 1; any value other than 0 flips to 0. It updates the label
     * and the shared Comment bean at once, so a later re-render shows the new state. The flip
     * happens even when updateShare returns early for lack of network.
     */
    private class OnShareClickListener implements View.OnClickListener {
        private TextView shareView;
        private Comment comment;
        public OnShareClickListener(Comment comment) {
            this.comment = comment;
        }
        @Override
        public void onClick(View v) {
            // The listener is set on the is_share view itself, so this lookup returns the clicked
            // view.
            shareView = (TextView) v.findViewById(R.id.is_share);
            if (comment.getIsShare() == 0) {
                updateShare(comment.getId(), comment.getUserId(), comment.getAccountType(), (short) 1);
                shareView.setText(R.string.share_open);
                comment.setIsShare(1);
            } else {
                updateShare(comment.getId(), comment.getUserId(), comment.getAccountType(), (short) 0);
                shareView.setText(R.string.share_hidden);
                comment.setIsShare(0);
            }
        }
    }

    /**
     * Passes the clicked comment to the notice screen as the reply target; in article mode clicks
     * are ignored.
     */
    private class OnCommentClickListener implements View.OnClickListener {
        private Comment comment;

        public OnCommentClickListener(Comment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            if(mode == MODE_ARTICLE){
                return;
            } else if(mode == MODE_NOTICE){
                ((NoticeDetailActivity)context).setReplyTarget(comment);
            }
        }
    }

    /**
     * memberId and memberType are the comment author's id and account type, and state is the new
     * isShare value. Without network it shows a toast and sends nothing.
     */
    private void updateShare(int commentId, int memberId,int memberType , short state) {
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            Constants.showToastRes(context, R.string.toast_net_is_null);
            return;
        }
        UserInfo user = UserInfo.getCurrentUser();

        // The short state fills a %d slot in the format; the current user's ids and the hashed
        // device id identify the requester.
        String url = UrlUtil.buildUrl("notice.do?updateShare&imei=%s&userId=%s&userType=%s&id=%d&isShare=%d&schoolId=%d&classId=%d&memberId=%d&memberType=%d",
                Constants.getHashedDeviceId(),
                user.getUserId(),
                user.getUserType(),
                commentId,
                state,
                user.getSchoolId(),
                user.getClassId(),
                memberId,
                memberType
        );
        // The request runs off the main thread; the url and the handler are passed to
        // UpdateCommentShareRunnable.
        new Thread(new UpdateCommentShareRunnable(handler, url)).start();
    }

    /**
     * A fresh holder is made for every row and never reused; contentList is only looked up and
     * filled in addComments.
     */
    private class ViewHolder {
        TextView  userName;
        TextView shareStatus;
        MTextView content;
        TextView timeText;
        TextView replyView;
        CircleImageView avatar;
        LinearLayout commentLayout;
        LinearLayout contentList;
    }
}

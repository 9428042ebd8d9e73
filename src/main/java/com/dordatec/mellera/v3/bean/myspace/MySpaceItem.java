/*
 * Models one feed entry. fillFrom copies a JSON object's fields, formats a display time from the
 * creation time and splits info_url into image URLs. Static tables map an info type to a display
 * name and to a drawable resource, and getHeaderText and getCountLabel turn the type and counters
 * into display strings. state, sortOrder, linkUrl, footer and position are not read from JSON and
 * change only through their setters or, for position, direct assignment.
 */
package com.dordatec.mellera.v3.bean.myspace;

import android.text.TextUtils;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.DateUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MySpaceItem {
    // info_type
    public final static int TYPE_NONE = -1;
    /**
     * The info_type codes 0 to 6; TYPE_NONE, -1, has no entry in either map below.
     */
    public final static int TYPE_TEXT = 0;
    public final static int TYPE_IMAGE = 1;
    public final static int TYPE_LOCATION = 2;
    public final static int TYPE_VOICE = 3;
    public final static int TYPE_VIDEO = 4;
    public final static int TYPE_ACTIVITY = 5;
    public final static int TYPE_INFORMATION = 6;

    /**
     * LAYOUT_ACTIVITY and LAYOUT_INFORMATION reuse the values 5 and 6 of TYPE_ACTIVITY and
     * TYPE_INFORMATION. LAYOUT_PHOTO, 7, gets its own map entries, with the same name and icon as
     * an image.
     */
    public final static int LAYOUT_ACTIVITY = 5;
    public final static int LAYOUT_INFORMATION = 6;
    public final static int LAYOUT_PHOTO = 7;

    /**
     * Filled by an instance-initializer block in an anonymous HashMap subclass; the map holds the
     * keys 0 through 7.
     */
    public static HashMap<Integer, String> TYPE_NAMES = new HashMap<Integer, String>() {
        {
            put(TYPE_TEXT, "文字");
            put(TYPE_IMAGE, "照片");
            put(TYPE_LOCATION, "位置");
            put(TYPE_VOICE, "语音");
            put(TYPE_VIDEO, "视频");
            put(TYPE_ACTIVITY, "活动");
            put(TYPE_INFORMATION, "资讯");
            put(LAYOUT_PHOTO, "照片");
        }
    };

    /**
     * Holds drawable resource ids under the same keys as TYPE_NAMES.
     */
    public static HashMap<Integer, Integer> TYPE_ICONS = new HashMap<Integer, Integer>() {
        {
            put(TYPE_TEXT, R.drawable.my_space_word_icon);
            put(TYPE_IMAGE, R.drawable.my_space_img_icon);
            put(TYPE_LOCATION, R.drawable.my_space_location_icon);
            put(TYPE_VOICE, R.drawable.my_space_voice_icon);
            put(TYPE_VIDEO, R.drawable.my_space_video_icon);
            put(TYPE_ACTIVITY, R.drawable.my_space_activity_icon);
            put(TYPE_INFORMATION, R.drawable.my_space_information_icon);
            put(LAYOUT_PHOTO, R.drawable.my_space_img_icon);
        }
    };
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SIMPLE = 1;
    public static final int MODE_DETAIL = 2;

    private String id;
    private String createTime;
    private String userId;
    private String userType;
    private String content;
    private String status;
    private long typeId;
    private String logoUrl;

    private int sortOrder;

    // 咨询文章
    private String infoTitle;
    private String infoUrl;
    private String contentType;
    private int infoType;
    private int praiseNum;
    /**
     * fillFrom splits this from infoUrl; it stays null when infoUrl is empty.
     */
    private String[] imageUrls;

    // 活动
    private int activityType;

    // 显示时间
    private String displayTime;

    // 分享链接
    private String shareUrl;

    private int isFirst;

    /**
     * Starts at 0, and fillFrom does not touch it.
     */
    private int state = 0;

    private int isPraise;

    // 是否评论
    private int isComment;

    // 评论个数
    private int commentNum;

    private String linkUrl;
    private String footer;
    /**
     * fillFrom always sets this to 3.
     */
    private int viewType;// 当前对应的视图类型

    /**
     * Public and never set by fillFrom; callers assign it directly.
     */
    public int position;

    public static MySpaceItem fromJson(JSONObject object) {
        return new MySpaceItem().fillFrom(object);
    }

    public String getFooter() {
        return footer;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Missing keys read as an empty string or 0. Most keys are snake_case, but isComment and
     * isPraise are camelCase and must be sent that way.
     */
    public MySpaceItem fillFrom(JSONObject object) {
        setId(object.optString("id"));
        setCreateTime(object.optString("create_time"));
        setUserId(object.optString("user_id"));
        setUserType(object.optString("user_type"));
        setContent(object.optString("content"));
        setStatus(object.optString("status"));
        setTypeId(object.optLong("type_id"));
        setLogoUrl(object.optString("logo_url"));
        setInfoTitle(object.optString("info_title"));
        setInfoUrl(object.optString("info_url"));
        setContentType(object.optString("content_type"));
        setInfoType(object.optInt("info_type"));
        setPraiseNum(object.optInt("praise_num"));
        setActivityType(object.optInt("activity_type"));
        setIsFirst(object.optInt("is_first"));
        // Must follow setCreateTime, because it formats the value just stored. A missing
        // create_time passes an empty string to DateUtils.formatDateLabel.
        setDisplayTime(DateUtils.formatDateLabel(getCreateTime()));
        setIsComment(object.optInt("isComment"));
        setCommentNum(object.optInt("comment_num"));
        setIsPraise(object.optInt("isPraise"));
        setViewType(3);
        // A comma-separated info_url such as "a.png,b.png" becomes two image URLs; an empty one
        // leaves imageUrls unchanged.
        if (!TextUtils.isEmpty(infoUrl)) {
            setImageUrls(infoUrl.split(","));
        }
        setShareUrl(object.optString("share_url"));
        return this;
    }

    public String getId() {
        return id;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Returns an empty string rather than null when no display time was set.
     */
    public String getDisplayTime() {
        return displayTime == null ? "" : displayTime;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Information entries, type 6, show a comment count even at zero, so commentNum 4 gives 4人评论
     * and 0 gives 0人评论. Other types show the praise count when it is positive, so 12 gives "12",
     * and the fixed 点赞 text otherwise.
     */
    public String getCountLabel() {
        return infoType == TYPE_INFORMATION ? commentNum + "人评论"
                : (praiseNum > 0 ? "" + praiseNum : "点赞");
    }

    /**
     * Looks the name up by infoType in TYPE_NAMES, then adds one space and createTime as formatted
     * by DateUtils.formatDisplayTime.
     */
    public String getHeaderText() {
        return TYPE_NAMES.get(infoType) + " "
                + DateUtils.formatDisplayTime(createTime);
    }

    public int getState() {
        return state;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Returns the internal array, so changes made by the caller alter this item.
     */
    public String[] getImageUrls() {
        return imageUrls;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

}

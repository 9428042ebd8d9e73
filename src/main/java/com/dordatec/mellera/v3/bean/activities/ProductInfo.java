/*
 * Represents one submitted work within an activity, parsed from JSON together with its embedded
 * replies. parseFromJson reads the scalar fields, chooses the image and video URLs by activity
 * type, and rebuilds the comment list from the reply array, handing each entry to CommentInfo.
 * Display getters format counts, names and descriptions. addComment keeps a short list of replies
 * with the newest at the front. comments is the only mutable collection: setComments replaces it
 * with the caller's list, and getComments returns the live list.
 */
package com.dordatec.mellera.v3.bean.activities;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfo {

    private String productId;
    private String videoUrl;
    private String userId;
    private String uploadTime;
    private int award;
    private int state;

    private String logoUrl;
    private String productDescription;
    private int makePublic;
    private String shareUrl;
    private String activityId;

    private String productImageUrl;
    private String videoLogoUrl;
    /**
     * Image URLs split from the comma-separated productNewUrl value. It is null when none were
     * given, and hasNoProductNewUrls treats that the same as an empty array.
     */
    private String[] productNewUrls;

    private int floorNum;
    private int replyCount;
    private int jumpType;

    private int collectionFlag;
    private int praiseFlag;
    private int praiseCount;

    private int referrer;
    private String title;
    private int activityType;
    private int userType;
    private String productNickName;
    private int sortOrder;

    /**
     * Emptied and refilled on every parseFromJson and trimmed by addComment; apart from its
     * initializer, only setComments assigns it.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    private int level;
    private String productDesc;
    private String awardName;
    private int isOver;


    /**
     * Public fields with initial values 8 and -1 that callers read and write directly; parsing
     * leaves them unchanged.
     */
    public int viewType = 8;
    public int selectedIndex = -1;
    
    
    public static ProductInfo fromJson(JSONObject jsonObject){
        return new ProductInfo().parseFromJson(jsonObject);
    }

    

    /**
     * Appends the floor suffix to the raw number, so floorNum 3 gives "3楼".
     */
    public String getFloorNumText() {
        return floorNum + "楼";
    }

    
    public int getReplyCount() {
        return replyCount;
    }
    
    public int getReferrer() {
        return referrer;
    }
    
    public String[] getProductNewUrls() {
        return productNewUrls;
    }
    
    public int getUserType() {
        return userType;
    }
    
    public String getAwardName() {
        // Falls back to the fixed label when the award name is null or empty.
        return TextUtils.isEmpty(awardName)?"获奖":awardName;
    }
    
    public int getIsOver() {
        return isOver;
    }

    public boolean hasNoProductNewUrls() {
        return productNewUrls == null || productNewUrls.length == 0;
    }
    
    public int getLevel() {
        return level;
    }
    
    
    
    /**
     * Names longer than 10 characters become the first 10 characters plus "...", 13 characters in
     * all. Shorter, empty or null names are returned as they are.
     */
    public String getProductNickNamePreview() {
        if (TextUtils.isEmpty(productNickName) || productNickName.length() <= 10) {
            return productNickName;
        }
        return productNickName.substring(0, 10)+"...";
    }

    
    /**
     * Joins three segments, "共", the reply count and "条评论", coloured gray, pink-red and gray from
     * resources, through StringUtil.buildThreeColorText. The count is replyCount from JSON, not
     * the size of comments.
     */
    public SpannableStringBuilder buildCommentCountText(Context context){
        return StringUtil.buildThreeColorText("共",context.getResources().getColor(R.color.gray_normal),
                String.valueOf(getReplyCount()),context.getResources().getColor(R.color.red_FA5074),
                "条评论",context.getResources().getColor(R.color.gray_normal));

    }

    /**
     * Fills this instance in place; json must not be null. activityType is read before the URL
     * block because that block branches on it, and productNewUrls must be set before the
     * TYPE_NORMAL branch reads it.
     */
    public ProductInfo parseFromJson(JSONObject json) {
        setProductDescription(json.optString("activityProductDes"));

        setLogoUrl(json.optString("productLogoUrl"));
        setActivityType(json.optInt("activityType"));
        setShareUrl(json.optString("activityShareUrl"));
        // Reads the same key as productDescription above, so both fields hold the same text after
        // parsing.
        setProductDesc(json.optString("activityProductDes"));

        String productNewUrlsStr = json.optString("productNewUrl");
        if (!TextUtils.isEmpty(productNewUrlsStr)) {
            // split(",") drops trailing empty items, so "a,b," gives the two entries a and b.
            String[] productNewUrls = productNewUrlsStr.split(",");
            setProductNewUrls(productNewUrls);
        }
        // A normal work takes the first listed URL as its main image. Without a list,
        // activityProductUrl is used and wrapped as a one-element list, so hasNoProductNewUrls
        // returns false. The main image is also stored as the video logo. For any other type, such
        // as TYPE_PHOTO, neither branch runs, and the image, video and logo URL fields keep
        // whatever they held before.
        if(getActivityType() ==Activities.TYPE_NORMAL){
            if (productNewUrls != null && productNewUrls.length > 0) {
                productImageUrl = productNewUrls[0];
            } else {

                setProductImageUrl(json.optString("activityProductUrl"));
                if (!TextUtils.isEmpty(productImageUrl)) {
                    String[] productNewUrls = {productImageUrl};
                    setProductNewUrls(productNewUrls);
                }
            }
            setVideoLogoUrl(productImageUrl);
        }else if(getActivityType() ==Activities.TYPE_VIDEO){
            setVideoUrl(json.optString("activityProductUrl"));
            setProductImageUrl(json.optString("activityVideoLogoUrl"));
            setVideoLogoUrl(json.optString("activityVideoLogoUrl"));
        }
        setActivityId(json.optString("activityId"));
        setPraiseFlag(json.optInt("isPraise"));
        setCollectionFlag(json.optInt("isCollection"));
        setUserId(json.optString("activityUserId"));
        setUploadTime(json.optString("activityUploadTime"));
        setAward(json.optInt("activityAward"));
        setAwardName(json.optString("activityAwardName"));
        setProductNickName(json.optString("productNickName"));
        setUserType(json.optInt("activityUserType"));
        setPraiseCount(json.optInt("activityPraiseNum"));
        setTitle(json.optString("activityTitle"));
        setProductId(json.optString("activityProductId"));
        setMakePublic(json.optInt("activityMakePublic"));
        setState(json.optInt("activityState"));
        setReferrer(json.optInt("activity_referrer"));
        setReplyCount(json.optInt("replyCount"));
        setFloorNum(json.optInt("floorNum"));
        setIsOver(json.optInt("isOver"));
        setLevel(json.optInt("level"));

        // Clearing first means reparsing the same object does not duplicate replies, and a missing
        // reply array leaves the list empty. A null entry from optJSONObject still becomes a
        // comment with default fields, because CommentInfo.parseFromJson accepts null.
        comments.clear();
        JSONArray array = json.optJSONArray("reply");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                CommentInfo commentInfo = new CommentInfo().parseFromJson(o);
                comments.add(commentInfo);
            }
        }
        return this;
    }


    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }


    public int getAward() {
        return award;
    }



    /**
     * Inserts the new comment at the front, then removes entries from index 2 onward. With two
     * existing comments [a, b], adding c gives [c, a, b], and at i = 2 b is removed, leaving [c,
     * a]. replyCount is not changed here.
     */
    public void addComment(CommentInfo data) {
        comments.add(0, data);
        for (int i = 0; i < comments.size(); i++) {
            if (i >= 2) {
                comments.remove(i);
            }
        }
    }

    public void setComments(List<CommentInfo> comments) {
        this.comments = comments;
    }

    public void setProductNewUrls(String[] productNewUrls) {
        this.productNewUrls = productNewUrls;
    }

    public void setPraiseCount(int praiseFlag) {
        this.praiseCount = praiseFlag;
    }




    public String getLogoUrl() {
        return this.logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getProductNickName() {
        return productNickName;
    }

    public void setProductNickName(String productNickName) {
        this.productNickName = productNickName;
    }

    public void setCollectionFlag(int collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    /**
     * Formatting of the raw upload time string is delegated to DateUtils.formatDisplayTime.
     */
    public String getUploadDateText() {
        return DateUtils.formatDisplayTime(uploadTime);
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setPraiseFlag(int praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public String getUploadTime() {
        return this.uploadTime;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setAward(int award) {
        this.award = award;
    }


    public void setVideoUrl(String VideoUrl) {
        this.videoUrl = VideoUrl;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder=sortOrder;
    }

    public String getProductImageUrl() {
        return this.productImageUrl;
    }

    public void setTitle(String title) {
        this.title=title;
    }

    public void setMakePublic(int makePublic) {
        this.makePublic=makePublic;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc=productDesc;
    }

    public void setState(int state) {
        this.state=state;
    }

    public String getTitle() {
        return this.title;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl=shareUrl;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public int getCollectionFlag() {
        return this.collectionFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount=replyCount;
    }

    public int getPraiseFlag() {
        return this.praiseFlag;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setReferrer(int referrer) {
        this.referrer=referrer;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public void setVideoLogoUrl(String videoLogoUrl) {
        this.videoLogoUrl=videoLogoUrl;
    }

    public void setUserType(int userType) {
        this.userType=userType;
    }

    public String getShareUrl() {
        return shareUrl ;
    }

    public void setAwardName(String awardName) {
        this.awardName=awardName;
    }

    public void setIsOver(int isOver) {
        this.isOver=isOver;
    }

    public int getActivityType() {
        return activityType;
    }




    /**
     * Clips to maxLength characters without adding an ellipsis, unlike getProductNickNamePreview.
     * Null, empty or short descriptions are returned as they are.
     */
    public String getProductDescriptionPreview(int maxLength) {
        return (TextUtils.isEmpty(productDescription)||productDescription.length() <= maxLength)?productDescription:productDescription.substring(0,maxLength);
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Zero or negative counts show the fixed praise label instead of a number; positive counts go
     * through AppCommonUtil.formatCount.
     */
    public String getPraiseCountText() {
        return praiseCount > 0 ? "" + AppCommonUtil.formatCount(praiseCount) : "点赞";
    }

    public String getUserId() {
        return userId;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public String getProductId() {
        return productId;
    }

    public int getMakePublic() {
        return this.makePublic;
    }

    public int getState() {
        return this.state;
    }

    public String getVideoLogoUrl() {
        return videoLogoUrl;
    }

    /**
     * Returns the live list, so changes made by the caller also change this object.
     */
    public List<CommentInfo> getComments() {
        return comments;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getFloorNum() {
        return floorNum;
    }
}

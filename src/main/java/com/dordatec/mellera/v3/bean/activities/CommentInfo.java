/*
 * Represents one comment or reply parsed from JSON, with the names and avatars of the author and
 * of the user replied to, details of the parent comment and the related product. parseFromJson
 * copies keys field by field and accepts a null object by leaving the defaults in place.
 * buildReplyHtml and getCreateTimeText then turn that state into display text. ProductInfo builds
 * its comment lists from these objects.
 */
package com.dordatec.mellera.v3.bean.activities;

import android.text.TextUtils;

import org.json.JSONObject;

public class CommentInfo{

	/**
	 * Public mutable field that parsing never touches; callers set and read it directly.
	 */
	public int status;

	private String id;
	private String productId;
	private String toUserId;
	private String userId;
	private String content;
	private String replyLogoUrl;
	private String toReplyNickName;
	private String toUserLogoUrl;
	private String productUrl;
	private String replyNickName;
	private String productNickName;
	private String activityProductDes;
	private String parentContent;
	private String parentReplyName;
	private String parentToReplyName;
	private String createTime;
	/**
	 * Comes from the createTime key, separate from createTime, which comes from create_time;
	 * getCreateTimeText formats this one.
	 */
	private String createTimeStamp;
	private int userType;
	private int isShielded;//是否屏蔽
	/**
	 * Starts at -1, but parsing a non-null object overwrites it with optInt, which gives 0 for a
	 * missing key. So -1 only remains when nothing was parsed.
	 */
	private int toUserType = -1;
	private int activityType;
	private int level;


	public static CommentInfo fromJson(JSONObject jsonObject){
		return new CommentInfo().parseFromJson(jsonObject);
	}

	/**
	 * A null json leaves every field at its default and still returns this, so callers always get
	 * an instance. Missing keys yield "" for strings and 0 for ints.
	 */
	public CommentInfo parseFromJson(JSONObject json) {
		if (json != null) {
			setId(json.optString("id"));
			setProductId(json.optString("product_id"));
			setUserId(json.optString("user_id"));
			setContent(json.optString("content"));
			setToUserId(json.optString("to_user_id"));
			setCreateTime(json.optString("create_time"));
			
			// Reads the camel-case createTime key, which is a different key from create_time
			// above.
			setCreateTimeStamp(json.optString("createTime"));
			setUserType(json.optInt("user_type"));
			setToUserType(json.optInt("to_user_type"));
			// The key is spelled is_shiled, and it must match the JSON key exactly.
			setShielded(json.optInt("is_shiled"));
			setReplyLogoUrl(json.optString("replyLogoUrl"));
			setToUserLogoUrl(json.optString("to_user_logo_url"));
			setReplyNickName(json.optString("replyNickName"));
			setToReplyNickName(json.optString("toReplyNickName"));
			setActivityType(json.optInt("activityType"));
			setProductUrl(json.optString("productUrl"));
			setProductNickName(json.optString("productNickName"));
			setActivityProductDes(json.optString("activityProductDes"));
			setParentContent(json.optString("parentContent"));
			setParentReplyName(json.optString("parentReplyName"));
			setParentToReplyName(json.optString("parentToReplyName"));
			setLevel(json.optInt("level"));
		}
		return this;

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getToUserType() {
		return toUserType;
	}

	public void setToUserType(int toUserType) {
		this.toUserType = toUserType;
	}

	public void setShielded(int isShielded) {
		this.isShielded = isShielded;
	}

	public int getShielded() {
		return this.isShielded;
	}

	public void setReplyLogoUrl(String replyLogoUrl) {
		this.replyLogoUrl = replyLogoUrl;
	}

	public String getReplyLogoUrl() {
		return this.replyLogoUrl;
	}

	public void setReplyNickName(String replyNickName) {
		this.replyNickName = replyNickName;
	}

	public String getReplyNickName() {
		return this.replyNickName;
	}

	public void setToUserLogoUrl(String toUserLogoUrl) {
		this.toUserLogoUrl = toUserLogoUrl;
	}

	public String getToUserLogoUrl() {
		return this.toUserLogoUrl;
	}

	public void setToReplyNickName(String toReplyNickName) {
		this.toReplyNickName = toReplyNickName;
	}

	public String getToReplyNickName() {
		return this.toReplyNickName;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public int getActivityType() {
		return this.activityType;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl=productUrl;
	}

	public String getProductUrl() {
		return this.productUrl;
	}

	public void setProductNickName(String productNickName) {
		this.productNickName=productNickName;
	}

	public String getProductNickName() {
		return this.productNickName;
	}

	public void setActivityProductDes(String activityProductDes) {
		this.activityProductDes=activityProductDes;
	}

	public String getActivityProductDes() {
		return this.activityProductDes;
	}

	public void setCreateTimeStamp(String createTimeStamp) {
		this.createTimeStamp=createTimeStamp;
	}

	/**
	 * Concatenating with "" means callers never receive null: an unset field comes back as the
	 * four-character text null. The next two getters behave the same way.
	 */
	public String getParentToReplyName() {
		return this.parentToReplyName +"";
	}

	public void setParentToReplyName(String parentToReplyName) {
		this.parentToReplyName=parentToReplyName;
	}


	public String getParentReplyName() {
		return this.parentReplyName +"";
	}

	public void setParentReplyName(String parentReplyName) {
		this.parentReplyName=parentReplyName;
	}


	public String getParentContent() {
		return this.parentContent +"";
	}

	public void setParentContent(String parentContent) {
		this.parentContent=parentContent;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return this.level;
	}

	/**
	 * Builds an HTML fragment for Html rendering. It always holds the author name; when
	 * toReplyNickName is non-empty it adds the reply word and the target name, and it ends with a
	 * colon, with each name in the same pink font tag. Both names pass through
	 * TextUtils.htmlEncode, so markup characters in nicknames are escaped, and String.valueOf
	 * turns a null author name into the text null instead of throwing. For example, author A and
	 * target B give A回复B: with both names coloured.
	 */
	public String buildReplyHtml() {
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(toReplyNickName)) {
			sb.append("<font color='#FA5074'>").append(TextUtils.htmlEncode(String.valueOf(replyNickName))).append("</font>").append("回复").append("<font color='#FA5074'>").append(TextUtils.htmlEncode(toReplyNickName)).append(":</font>");
		} else {
			sb.append("<font color='#FA5074'>").append(TextUtils.htmlEncode(String.valueOf(replyNickName))).append(":</font>");
		}
		return sb.toString();
	}

	/**
	 * Null or empty timestamps are returned unchanged. Otherwise every ".0" substring is removed,
	 * not only a trailing one, so 12:30:00.0 becomes 12:30:00.
	 */
	public String getCreateTimeText(){
		return TextUtils.isEmpty(createTimeStamp)?createTimeStamp:createTimeStamp.replace(".0", "");
	}




}

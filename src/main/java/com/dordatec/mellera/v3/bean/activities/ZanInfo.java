/*
 * Holds one record parsed from JSON with product details, reply nicknames and avatar, an operation
 * time, a creation time and a level. parseFromJson copies each key into its field and accepts a
 * null object. getProductNickName is the only getter with logic: it falls back to the current
 * user's alias.
 */
package com.dordatec.mellera.v3.bean.activities;

import android.text.TextUtils;

import com.dordatec.mellera.v3.bean.user.UserInfo;

import org.json.JSONObject;

public class ZanInfo{

	private String id;
	private String productId;
	private String createTime;
	private String productDesc;
	private String replyLogoUrl;
	/**
	 * Comes from activity_opeTime, separate from createTime, which comes from create_time.
	 */
	private String operationTime;
	private String productUrl;
	private String productNickName;
	private String replyNickName;
	private String toReplyNickName;
	private int activityType;
	private int level;

	public String getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}


	public void setReplyLogoUrl(String replyLogoUrl) {
		this.replyLogoUrl = replyLogoUrl;
	}

	public String getReplyLogoUrl() {
		return this.replyLogoUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getProductUrl() {
		return this.productUrl;
	}

	public void setReplyNickName(String replyNickName) {
		this.replyNickName = replyNickName;
	}

	public String getToReplyNickName() {
		return this.toReplyNickName;
	}

	public void setToReplyNickName(String toReplyNickName) {
		this.toReplyNickName = toReplyNickName;
	}

	public String getReplyNickName() {
		return this.replyNickName;
	}

	public void setProductNickName(String productNickName) {
		this.productNickName = productNickName;
	}

	public String getProductNickName() {
		// A null or empty stored name is replaced by the alias of UserInfo.getCurrentUser(), so
		// the result depends on the current user at call time. Non-empty names are returned as
		// stored.
		return TextUtils.isEmpty(productNickName)?UserInfo.getCurrentUser().getAlias():productNickName;
	}
	
	public int getLevel() {
		return level;
	}
	
	
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * A null json leaves all fields at their defaults and still returns this. The keys mix snake
	 * and camel case (activity_productId, create_time, activityProductDes), and each must match
	 * the JSON key exactly. Missing keys give "" or 0.
	 */
	public ZanInfo parseFromJson(JSONObject json) {
		if (json != null) {
			setId(json.optString("id"));
			setReplyLogoUrl(json.optString("replyLogoUrl"));
			setOperationTime(json.optString("activity_opeTime"));
			setProductId(json.optString("activity_productId"));
			setCreateTime(json.optString("create_time"));

			setProductDesc(json.optString("activityProductDes"));
			setActivityType(json.optInt("activityType"));
			setProductUrl(json.optString("productUrl"));
			setProductNickName(json.optString("productNickName"));
			setToReplyNickName(json.optString("toReplyNickName"));
			setReplyNickName(json.optString("replyNickName"));
			setLevel(json.optInt("level"));
		}
		return this;
	}
}

/*
 * Holds one row of the grow ranking, filled from JSON by parseJson, which sets every field except
 * remark and returns this for chaining. Rank and grow value are kept as the server's text, while
 * level and rankStatus are ints.
 */
package com.dordatec.mellera.v3.bean.home;

import org.json.JSONObject;

/**
 * 成长值排行榜数据
 */
public class GrowRank {

	private String id;
	/**
	 * 学校id
	 */
	private String schoolId;
	private String nickname;
	/**
	 * 用户类型
	 */
	private String userType;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 头像
	 */
	private String logoUrl;
	/**
	 * 当前排名
	 */
	private String currentRank;
	/**
	 * 成长值
	 */
	private String growValue;
	/**
	 * 成长等级
	 */
	private int level;
	/**
	 * 排行状态
	 */
	private int rankStatus;
	/**
	 * 备注
	 */
	private String remark;


	/**
	 * Absent string keys become "" and absent int keys 0. A missing currentRank therefore reads as
	 * "" here, unlike ScoreRank where it becomes 0.
	 */
	public GrowRank parseJson(JSONObject o) {

		setId(o.optString("id"));
		setSchoolId(o.optString("schoolId"));
		setUserType(o.optString("userType"));
		setUserId(o.optString("userId"));
		setLevel(o.optInt("level"));
		setName(o.optString("name"));
		setLogoUrl(o.optString("logoUrl"));
		// growValue stays a string, so ordering rows by it needs a numeric parse by the caller; as
		// text, "90" sorts after "100".
		setGrowValue(o.optString("growValue"));
		setCurrentRank(o.optString("currentRank"));
		setRankStatus(o.optInt("rankStatus"));
		setNickname(o.optString("nickname"));
		return this;
	}

	public String getId() {
		return id;
	}

	public void setLevel(int level){
		this.level=level;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setRankStatus(int rankStatus) {
		this.rankStatus = rankStatus;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getGrowValue() {
		return growValue;
	}

	public void setGrowValue(String growValue) {
		this.growValue = growValue;
	}


	public int getLevel() {
		return level;
	}

	public void setCurrentRank(String currentRank) {
		this.currentRank = currentRank;
	}

	public String getCurrentRank() {
		return currentRank;
	}

	/**
	 * name and nickname are separate fields read from separate keys; neither falls back to the
	 * other.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public int getRankStatus() {
		return rankStatus;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getName() {
		return name;
	}
	public String getNickname() {
		return nickname;
	}
}

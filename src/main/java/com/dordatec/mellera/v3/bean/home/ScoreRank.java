/*
 * Holds one row of the score ranking, filled by parseJson from same-named JSON keys and returned
 * for chaining. The score stays text, while rank and level are ints.
 */
package com.dordatec.mellera.v3.bean.home;

import org.json.JSONObject;

/**
 * 积分排行榜数据
 */
public class ScoreRank {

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
	 * 头像
	 */
	private String logoUrl;
	/**
	 * 当前排名
	 */
	private int currentRank;
	/**
	 * 积分值
	 */
	private String scoreNum;
	/**
	 * 成长等级
	 */
	private int level;

	public int getCurrentRank() {
		return currentRank;
	}

	public ScoreRank parseJson(JSONObject o) {
		setId(o.optString("id"));
		// scoreNum is kept as the raw string, so the caller gets the server's text and must parse
		// it for any arithmetic.
		setScoreNum(o.optString("scoreNum"));
		setSchoolId(o.optString("schoolId"));
		setUserType(o.optString("userType"));
		setUserId(o.optString("userId"));
		setNickname(o.optString("nickname"));
		// currentRank is read with optInt, so a missing or non-numeric value becomes 0, which
		// callers cannot tell apart from a real 0. A numeric string such as "3" is coerced to 3.
		setCurrentRank(o.optInt("currentRank"));
		setLogoUrl(o.optString("logoUrl"));
		setLevel(o.optInt("level"));
		return this;
	}

	public void setCurrentRank(int currentRank) {
		this.currentRank = currentRank;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}


	public void setLevel(int level) {
		this.level = level;
	}
	public String getLogoUrl() {
		return logoUrl;
	}


	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setScoreNum(String scoreNum) {
		this.scoreNum = scoreNum;
	}

	public String getScoreNum() {
		return scoreNum;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserType() {
		return userType;
	}

	public int getLevel() {
		return level;
	}
}

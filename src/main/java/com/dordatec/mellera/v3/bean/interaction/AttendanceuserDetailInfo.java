package com.dordatec.mellera.v3.bean.interaction;

/**
 * Holds only a user's id and name. userId reads 0 until set.
 */
public class AttendanceuserDetailInfo {
	private int userId;
	private String userName;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}
}

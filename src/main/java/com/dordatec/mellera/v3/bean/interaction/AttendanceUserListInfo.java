package com.dordatec.mellera.v3.bean.interaction;

/**
 * One row of a per-user attendance list. userId, role, attendanceStatus, signInCount and lateCount
 * read 0 until set, so a real 0 looks the same as an unset value.
 */
public class AttendanceUserListInfo {
	private int userId;
	private String userName;
	private int role;
	private int attendanceStatus;
	private String avatarUrl;
	/**
	 * phoneNum and babyName are plain strings and stay null until set.
	 */
	private String phoneNum;
	private String babyName;
	private int signInCount;
	private int lateCount;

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

	public void setRole(int role) {
		this.role = role;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public int getRole() {
		return role;
	}

	public void setAttendanceStatus(int attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public int getAttendanceStatus() {
		return attendanceStatus;
	}

	public void setSignInCount(int signInCount) {
		this.signInCount = signInCount;
	}

	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setLateCount(int lateCount) {
		this.lateCount = lateCount;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getBabyName() {
		return babyName;
	}

	public int getSignInCount() {
		return signInCount;
	}

	public int getLateCount() {
		return lateCount;
	}
}

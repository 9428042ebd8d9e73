package com.dordatec.mellera.v3.bean.interaction;

/**
 * One row of a per-user attendance list. id, userId, userType, schoolId and classId
 * read 0 until set, so a real 0 looks the same as an unset value.
 */
public class AttendanceUserListInfo {
	private int id;
	private String date;
	private int userId;
	private int userType;
	private String weekday;
	/**
	 * inTime and outTime are plain strings and stay null until set.
	 */
	private String inTime;
	private String outTime;
	private int schoolId;
	private int classId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setInTime(String inTime) {
		this.inTime = inTime;
	}

	public int getUserType() {
		return userType;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getInTime() {
		return inTime;
	}

	public String getOutTime() {
		return outTime;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public int getClassId() {
		return classId;
	}
}

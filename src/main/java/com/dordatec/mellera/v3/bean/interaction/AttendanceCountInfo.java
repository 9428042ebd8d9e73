package com.dordatec.mellera.v3.bean.interaction;

/**
 * Attendance totals for one day. inCount and outCount read 0 until set, and nothing here
 * ties them to any list.
 */
public class AttendanceCountInfo {
	
	private String date;
	private String week;
	private int inCount;
	private int outCount;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}
	public void setOutCount(int outCount) {
		this.outCount = outCount;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public int getInCount() {
		return inCount;
	}
	public void setInCount(int inCount) {
		this.inCount = inCount;
	}
	public int getOutCount() {
		return outCount;
	}
}

package com.dordatec.mellera.v3.bean.interaction;

/**
 * Holds only a record's direction and time. direct reads 0 until set.
 */
public class AttendanceuserDetailInfo {
	private int direct;
	private String time;

	public int getDirect() {
		return direct;
	}

	public void setDirect(int direct) {
		this.direct = direct;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}
}

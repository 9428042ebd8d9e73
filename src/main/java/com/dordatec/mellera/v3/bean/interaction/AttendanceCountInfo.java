package com.dordatec.mellera.v3.bean.interaction;

/**
 * Attendance totals for one class. presentCount and absentCount read 0 until set, and nothing here
 * ties them to any list.
 */
public class AttendanceCountInfo {
	
	private String className;
	private String classId;
	private int presentCount;
	private int absentCount;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassId() {
		return classId;
	}
	public void setAbsentCount(int absentCount) {
		this.absentCount = absentCount;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public int getPresentCount() {
		return presentCount;
	}
	public void setPresentCount(int presentCount) {
		this.presentCount = presentCount;
	}
	public int getAbsentCount() {
		return absentCount;
	}
}

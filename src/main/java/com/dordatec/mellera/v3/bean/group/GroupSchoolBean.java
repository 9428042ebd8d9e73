/*
 * Carries one school's id, name, student count and class count, plus two independent flags,
 * selected and joined. All go through plain accessors, and nothing here validates or links the
 * values.
 */
package com.dordatec.mellera.v3.bean.group;

public class GroupSchoolBean {

	/**
	 * No field or method in this class reads these four constants. The type pair and the role pair
	 * both use 0 and 1, so callers must keep them apart.
	 */
	public static final int TYPE_OPEN = 0;
	public static final int TYPE_CLOSED = 1;
	public static final int ROLE_MEMBER = 0;//圈子成员
	public static final int ROLE_ADMIN = 1;//圈子管理员
	
	private int schoolId;
	private String schoolName;
	private boolean selected;
	private int studentNum;
	private int classNum;
	private boolean joined;
	
	public int getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setJoined(boolean joined) {
		this.joined = joined;
	}
	public void setStudentNum(int studentNum) {
		this.studentNum = studentNum;
	}
	public void setClassNum(int classNum) {
		this.classNum = classNum;
	}
	public boolean isSelected() {
		return selected;
	}
	public int getStudentNum() {
		return studentNum;
	}
	public int getClassNum() {
		return classNum;
	}
	public boolean isJoined() {
		return joined;
	}
}

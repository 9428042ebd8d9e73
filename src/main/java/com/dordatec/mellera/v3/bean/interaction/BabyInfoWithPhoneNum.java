package com.dordatec.mellera.v3.bean.interaction;

/**
 * One baby together with a parent's contact details. babyId, babyGender and ageMonths read 0 until
 * set, and the strings read null.
 */
public class BabyInfoWithPhoneNum {

	/**
	 * TYPE_NONE through TYPE_THIRD hold 0 to 3. They are static but not final, so an assignment
	 * anywhere changes them for all code.
	 */
	public static int TYPE_NONE = 0, TYPE_FIRST = 1, TYPE_SECOND = 2,
			TYPE_THIRD = 3;

	private String avatarUrl;
	private int babyId;
	private String babyName;
	private int babyGender;
	private String babyNickname;
	private int ageMonths;
	private String phoneNumber;
	private String parentName;
	private String relation;
	private String school;
	private String className;
	private String remark;

	public int getBabyId() {
		return babyId;
	}

	public void setBabyId(int babyId) {
		this.babyId = babyId;
	}

	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}

	public String getBabyName() {
		return babyName;
	}

	public void setBabyGender(int babyGender) {
		this.babyGender = babyGender;
	}

	public void setBabyNickname(String babyNickname) {
		this.babyNickname = babyNickname;
	}

	public String getBabyNickname() {
		return babyNickname;
	}

	public void setAgeMonths(int ageMonths) {
		this.ageMonths = ageMonths;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getParentName() {
		return parentName;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getRelation() {
		return relation;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSchool() {
		return school;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public int getBabyGender() {
		return babyGender;
	}

	public int getAgeMonths() {
		return ageMonths;
	}
}

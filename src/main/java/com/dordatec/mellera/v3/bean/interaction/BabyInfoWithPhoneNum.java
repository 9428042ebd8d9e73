/*
 * Plain holder for one baby's details together with the father's, mother's and a further contact's
 * phone data. It has only getters and setters, so every value is whatever the caller set.
 */
package com.dordatec.mellera.v3.bean.interaction;

/**
 * One baby together with a parent's contact details. userId, userType and level read 0 until
 * set, and the strings read null.
 */
public class BabyInfoWithPhoneNum {

	/**
	 * Four static ints shared by every instance. No method in this class reads them, and nothing
	 * here checks userType or level against them.
	 */
	public static int TYPE_NONE = 0, TYPE_FIRST = 1, TYPE_SECOND = 2,
			TYPE_THIRD = 3;

	private String avatarUrl;
	private int userId;
	private String className;
	private int userType;
	private String babyNickname;
	private int level;
	private String name;
	private String fatherName;
	/**
	 * Phone numbers are kept as strings, so any formatting or leading zeros pass through
	 * unchanged.
	 */
	private String fatherPhone;
	private String motherPhone;
	private String contactName;
	private String contactPhone;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setBabyNickname(String babyNickname) {
		this.babyNickname = babyNickname;
	}

	public String getBabyNickname() {
		return babyNickname;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherPhone(String fatherPhone) {
		this.fatherPhone = fatherPhone;
	}

	public String getFatherPhone() {
		return fatherPhone;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setMotherPhone(String motherPhone) {
		this.motherPhone = motherPhone;
	}

	public String getMotherPhone() {
		return motherPhone;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public int getUserType() {
		return userType;
	}

	public int getLevel() {
		return level;
	}
}

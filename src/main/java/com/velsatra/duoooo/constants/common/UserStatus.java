/*
 * Defines five user account states, codes 0 through 4, each with a Chinese label, and statusLabel
 * turns a stored code into its label.
 */
package com.velsatra.duoooo.constants.common;

public class UserStatus {
	/**
	 * 未激活
	 */
	public static final short INACTIVE_CODE=0;
	public static final String INACTIVE_LABEL="未激活";

	/**
	 * 正常
	 */
	public static final short NORMAL_CODE=1;
	public static final String NORMAL_LABEL="正常";

	/**
	 * 休眠
	 */
	public static final short DORMANT_CODE=2;
	public static final String DORMANT_LABEL="休眠";

	/**
	 * 已删除
	 */
	public static final short DELETED_CODE=3;
	public static final String DELETED_LABEL="已删除";

	/**
	 * 已离园
	 */
	public static final short LEFT_CODE=4;
	public static final String LEFT_LABEL="已离园";

	/**
	 * 根据key生成状态
	 * @param key key
	 * @return 状态
	 */
	public static String statusLabel(short key) {
		// Any code outside 0 to 4 returns this initial null.
		String result=null;

		// Adding a state needs a new static final code and a matching case here, or its label
		// stays null.
		switch (key) {
		case INACTIVE_CODE:
			result=INACTIVE_LABEL;
			break;
		case NORMAL_CODE:
			result=NORMAL_LABEL;
			break;
		case DORMANT_CODE:
			result=DORMANT_LABEL;
			break;
		case DELETED_CODE:
			result=DELETED_LABEL;
			break;
		case LEFT_CODE:
			result=LEFT_LABEL;
			break;
		default:
			break;
		}

		return result;
	}
}

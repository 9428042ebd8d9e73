/*
 * Maps share flag codes 0 and 1 to Chinese labels.
 */
package com.velsatra.duoooo.constants.common;

/**
 * 是否分享
 */
public class IsShare {
	/**
	 * 不分享
	 */
	public static final short SHARE_YES = 1;
	public static final String NOT_SHARED_LABEL = "不分享";

	/**
	 * 分享
	 */
	public static final short SHARE_NO = 0;
	public static final String SHARED_LABEL = "分享";

	/**
	 * 根据key生成状态
	 * @param key key
	 * @return 状态
	 */
	public static String shareLabel(short key) {
		// Code 0 returns SHARED_LABEL and code 1 returns NOT_SHARED_LABEL; any other code returns
		// null.
		if (key == SHARE_NO) {
			return SHARED_LABEL;
		} else if (key == SHARE_YES) {
			return NOT_SHARED_LABEL;
		}

		return null;
	}

}

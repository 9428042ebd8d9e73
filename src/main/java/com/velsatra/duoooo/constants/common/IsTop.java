/*
 * Maps top flag codes 0 and 1 to Chinese labels.
 */
package com.velsatra.duoooo.constants.common;

public class IsTop {
	/**
	 * 不置顶
	 */
	public static final short TOP_YES = 1;
	public static final String NOT_TOP_LABEL = "不置顶";

	/**
	 * 置顶
	 */
	public static final short TOP_NO = 0;
	public static final String TOP_LABEL = "置顶";

	/**
	 * 根据key生成状态
	 * @param key key
	 * @return 状态
	 */
	public static String topLabel(short key) {
		// Code 0 returns TOP_LABEL and code 1 returns NOT_TOP_LABEL; any other code returns null.
		if (key == TOP_NO) {
			return TOP_LABEL;
		} else if (key == TOP_YES) {
			return NOT_TOP_LABEL;
		}

		return null;
	}

}

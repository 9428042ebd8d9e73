/*
 * Pairs the three sex codes 1 to 3 with Chinese labels and maps a code back to its label.
 */
package com.velsatra.duoooo.constants.common;

/**
 * 性别常量类
 */
public class Sex {
	/** 男性编码与标签 */
	public static final short MALE_CODE = 1;
	public static final String MALE_LABEL = "男";

	/** 女性编码与标签 */
	public static final short FEMALE_CODE = 2;
	public static final String FEMALE_LABEL = "女";

	/** 其他性别编码与标签 */
	public static final short OTHER_SEX_CODE = 3;
	public static final String OTHER_SEX_LABEL = "其他";

	/**
	 * 根据性别编码获取对应的中文标签
	 * @param sexCode 性别编码
	 * @return 对应的中文标签，未知编码返回null
	 */
	public static String sexLabel(short sexCode) {
		// Each case returns directly, so no break is needed; code 0 or any code above 3 returns
		// null.
		switch (sexCode) {
			case MALE_CODE:
				return MALE_LABEL;
			case FEMALE_CODE:
				return FEMALE_LABEL;
			case OTHER_SEX_CODE:
				return OTHER_SEX_LABEL;
			default:
				return null;
		}
	}
}

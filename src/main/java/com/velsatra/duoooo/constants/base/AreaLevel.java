/*
 * Pairs each administrative area level, codes 1 to 3, with a Chinese label and maps a code back to
 * its label.
 */
package com.velsatra.duoooo.constants.base;

/**
 * 行政区域层级常量类
 * 定义省、市、区/县的层级编码及对应标签
 */
public class AreaLevel {

	/** 省层级编码 */
	public static final short PROVINCE_CODE = 1;
	public static final String PROVINCE_LABEL = "省";

	/** 市层级编码 */
	public static final short CITY_CODE = 2;
	public static final String CITY_LABEL = "市";

	/** 区/县层级编码 */
	public static final short DISTRICT_CODE = 3;
	public static final String DISTRICT_LABEL = "区/县";

	/**
	 * 根据层级编码获取对应的中文标签
	 * @param levelCode 层级编码（1=省, 2=市, 3=区/县）
	 * @return 对应的中文标签，未知编码返回null
	 */
	public static String levelLabel(short levelCode) {
		// Any code outside 1 to 3, such as 0, reaches default and returns null.
		switch (levelCode) {
			case PROVINCE_CODE:
				return PROVINCE_LABEL;
			case CITY_CODE:
				return CITY_LABEL;
			case DISTRICT_CODE:
				return DISTRICT_LABEL;
			default:
				return null;
		}
	}
}

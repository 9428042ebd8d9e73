package com.velsatra.duoooo.constants.common;

/**
 * 是否可用
 */
public class IsUsed {

	/**
	 * 不可用
	 */
	public static final short USED_NO = 0;

	/**
	 * 可用
	 */
	public static final short USED_YES = 1;
	
}

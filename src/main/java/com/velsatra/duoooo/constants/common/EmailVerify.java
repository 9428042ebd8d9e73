/*
 * Holds the short flags 0 and 1 for an unverified and a verified email.
 */
package com.velsatra.duoooo.constants.common;

public class EmailVerify {
	/**
	 * 邮箱未验证
	 */
	public static final short EMAIL_NOT_VERIFIED = 0;

	/**
	 * 邮箱已验证
	 */
	public static final short EMAIL_VERIFIED = 1;
}

/*
 * Holds the short flags 0 and 1 for an unverified and a verified phone number.
 */
package com.velsatra.duoooo.constants.common;

public class PhoneVerify {
	/**
	 * 手机号未验证
	 */
	public static final short PHONE_NOT_VERIFIED = 0;

	/**
	 * 手机号已验证
	 */
	public static final short PHONE_VERIFIED = 1;
}

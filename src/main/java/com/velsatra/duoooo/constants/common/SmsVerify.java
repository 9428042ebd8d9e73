/*
 * Holds the short flags 0 and 1 for an unverified and a verified SMS check.
 */
package com.velsatra.duoooo.constants.common;

public class SmsVerify {
	/**
	 * 短信未验证
	 */
	public static final short SMS_NOT_VERIFIED = 0;

	/**
	 * 短信已验证
	 */
	public static final short SMS_VERIFIED = 1;
}

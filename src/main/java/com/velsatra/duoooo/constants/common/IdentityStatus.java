/*
 * Holds the short flags 0 and 1 for unconfirmed and confirmed real-name identity.
 */
package com.velsatra.duoooo.constants.common;

public class IdentityStatus {
	/**
	 * 未实名认证
	 */
	public static final short IDENTITY_UNCONFIRMED = 0;

	/**
	 * 已实名认证
	 */
	public static final short IDENTITY_CONFIRMED = 1;
	
}

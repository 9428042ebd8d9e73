/*
 * Holds short codes 1 and 2 that identify the two login terminals.
 */
package com.velsatra.duoooo.constants.common;

public class LoginTerminal {
	/**
	 * 门户终端
	 */
	public static final short TERMINAL_ONE = 1;

	/**
	 * 班牌终端
	 */
	public static final short TERMINAL_TWO = 2;
}

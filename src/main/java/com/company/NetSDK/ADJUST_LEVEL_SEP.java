/*
 * Serializable holder of three int fields (mode, level and threshold), all zero by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ADJUST_LEVEL_SEP implements Serializable {

	private static final long serialVersionUID = 1L;

	public int mode;
	
	public int level;

	public int threshold;
}

/*
 * Named int constants for split modes; the class holds no instance state.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 分割模式
 *
 */
public class CFG_SPLITMODE  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Each value below 1000 equals the number in its constant's name, from 1 up to 144.
	 */
	public static final int mode1 = 1;
	public static final int mode2 = 2;
	public static final int mode4 = 4;
	public static final int mode6 = 6;
	public static final int mode8 = 8;
	public static final int mode9 = 9;
	public static final int mode12 = 12;
	public static final int mode16 = 16;
	public static final int mode20 = 20;
	public static final int mode25 = 25;
	public static final int mode36 = 36;
	public static final int mode64 = 64;
	public static final int mode144 = 144;

	/**
	 * Each value from 1000 up is a thousands digit times 1000 plus an offset; for example,
	 * mode3004 is 3*1000+4, which is 3004.
	 */
	public static final int mode1000 = 1*1000;
	public static final int mode1001 = 1*1000+1;
	public static final int mode1003 = 1*1000+3;
	public static final int mode2000 = 2*1000;
	
	public static final int mode3001 = 3*1000+1;
	public static final int mode3004 = 3*1000+4;
	public static final int mode3005 = 3*1000+5;
}

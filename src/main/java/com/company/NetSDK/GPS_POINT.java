/*
 * Serializable pair of integer x and y coordinates, both zero on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class GPS_POINT implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int								x;															// x坐标
	public int								y;															// y坐标

}

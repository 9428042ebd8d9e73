/*
 * A single point with int x and y, the same shape as CFG_POLYGON.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 坐标点位
 *
 */
public class CFG_POLYLINE  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int x;               //X坐标点
	public int y;
}

/*
 * A single point with int x and y, both zero by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 坐标点位
 *
 */
public class CFG_POLYGON  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int x;               //X坐标点
	public int y;
}

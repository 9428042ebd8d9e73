/*
 * A polygon region that holds up to twenty points.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 区域
 *
 */
public class CFG_REGION  implements Serializable{
	private static final long serialVersionUID = 1L;

	public int         count;              // 每个区域的点数目
	public CFG_POLYGON[]      points;             // 有效点
	/**
	 * Creates all twenty points here, and count says how many of them are in use.
	 */
	public CFG_REGION(){
		points = new CFG_POLYGON[20];
		for(int i=0; i<points.length;i++)
            points[i] = new CFG_POLYGON();
	}
}

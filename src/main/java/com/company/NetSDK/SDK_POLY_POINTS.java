/*
 * Polygon of up to 20 points with a vertex count.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_POLY_POINTS implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int count; 											 // 顶点个数
	public SDK_POINT[] points= new SDK_POINT[20]; // 顶点数组
	
	public SDK_POLY_POINTS() {
		// All 20 slots are created up front; count, not the array length, says how many are in
		// use.
		for (int i = 0; i < 20; i++) {
			points[i] = new SDK_POINT();
		}
	}	
}

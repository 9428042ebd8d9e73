/*
 * Holds a daylight-saving mode with its start and end points. The constructor creates both point
 * objects, so callers can set their fields without checking for null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 夏令时配置结构体
 * 
 */
public class SDKDEV_DST_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public int        	         dstMode;                    // 夏令时设置: -1不支持，0按日期，1按星期
	public SDK_DST_POINT	     startPoint;                 // 夏令时起始时间
	public SDK_DST_POINT	     endPoint;                   // 夏令时结束时间
	
	
	public SDKDEV_DST_CFG() {
		startPoint	 = new SDK_DST_POINT();
		endPoint	 = new SDK_DST_POINT();		
	}
	
}

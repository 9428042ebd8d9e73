/*
 * Stores one electronic fence: its ID, alarm and shape types, a short alias, up to 128 GPS points
 * and a description.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 单个电子地图信息
 * 
 */
public class SDKDEV_ENCLOSURE_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int	   	 	 enclosureId; 			 // 电子围栏ID
	/**
	 * Tells how many leading entries of points are meaningful; keep it between 0 and 128, the
	 * length of the array.
	 */
	public int   	 	 pointCount; 			 // 点个数
	public int         	 alarmType; 			 // 报警类型，0表示进电子围栏报警，1表示出电子围栏报警
	public int         	 shapeType; 			 // 形状类型，0表示圆形，1表示多边形
	public byte[]	     alias;                  // 别名
	public GPS_POINT[]	 points;                 // 围栏中的点，最多128个
	public byte[] 	     description;            // 描述信息
											
	
	public SDKDEV_ENCLOSURE_CFG() {
		alias = new byte[8];
		points = new GPS_POINT[128];
		// Every slot gets its own GPS_POINT, so indexing never returns null, even past pointCount.
		for(int i = 0; i < 128; i++) {
			points[i] = new GPS_POINT();
		}
		description= new byte[32];
	}
}

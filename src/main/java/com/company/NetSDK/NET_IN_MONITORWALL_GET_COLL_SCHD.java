/*
 * Input for a wall's collection schedule: the wall ID, an enable flag, a segment count and a byte
 * table.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_MONITORWALL_GET_COLL_SCHD implements Serializable {
	private static final long serialVersionUID = 1L;
	public int wallId;				// 监视墙ID
	
	public boolean enabled;			// 视频存储计划是否开启
	
	public int scheduleCount;		// 视频存储时间表段数
	
	public byte[][] schedules;			// 视频存储时间表，保存到监视墙日程表的集合 MAX_TIME_SCHEDULE_NUM = 64
	
	/**
	 * Allocates 64 rows of 64 bytes each, all zero.
	 */
	public NET_IN_MONITORWALL_GET_COLL_SCHD() {
		schedules = new byte[64][64];
	}
}

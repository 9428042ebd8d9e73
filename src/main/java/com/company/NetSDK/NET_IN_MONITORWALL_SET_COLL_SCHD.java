/*
 * Input for setting a wall's collection schedules. The constructor fills all 64 schedule slots
 * with fresh objects, so none is null, while scheduleCount starts at zero and is set separately.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_MONITORWALL_SET_COLL_SCHD implements Serializable {
	private static final long serialVersionUID = 1L;
	public int wallId;				// 监视墙ID
	
	public int scheduleCount;		// 视频存储时间表段数
	
	public MONITORWALL_COLLECTION_SCHEDULE[] schedules = new MONITORWALL_COLLECTION_SCHEDULE[64];			// 视频存储时间表，保存到监视墙日程表的集合  MAX_TIME_SCHEDULE_NUM = 64
			
	
	public NET_IN_MONITORWALL_SET_COLL_SCHD() {
		for (int i = 0; i < 64; i++) {
			schedules[i] = new MONITORWALL_COLLECTION_SCHEDULE();
		}
	}
}

/*
 * Couples an enable switch for the disk bad-block event with its handler object, which is created
 * when the config is built.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 磁盘坏块告警事件配置
 * 
 */
public class SDKDEV_RAID_EVENT_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean			enabled;		// 使能开关
	public SDK_MSG_HANDLE_EX   	alarmHandle;// 事件处理
		
	
	public SDKDEV_RAID_EVENT_CFG() {
		alarmHandle = new SDK_MSG_HANDLE_EX();		
	}

	
}

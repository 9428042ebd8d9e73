/*
 * Pairs an enable switch with an event handler object that is created up front, like the other
 * alarm configs.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设备烟感报警事件配置
 * 
 */
public class SDKDEV_FIRE_ALARM_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean		             enabled;			// 使能开关
	public SDK_MSG_HANDLE_EX		 alarmHandle;		// 事件处理
		
	public SDKDEV_FIRE_ALARM_CFG() {
		alarmHandle = new SDK_MSG_HANDLE_EX();
	}
}

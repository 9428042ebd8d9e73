/*
 * Couples an enable switch with an event-handling object; the constructor creates the handler, so
 * it does not start as null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 防爆报警事件配置 */
public class SDKDEV_EXPLOSION_PROOF_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean		 	enabled;			// 使能开关
	public SDK_MSG_HANDLE_EX		alarmHandle;		// 事件处理

	public SDKDEV_EXPLOSION_PROOF_CFG() {
		alarmHandle = new SDK_MSG_HANDLE_EX();
	}
}

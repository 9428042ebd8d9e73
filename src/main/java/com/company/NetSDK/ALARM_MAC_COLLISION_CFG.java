/*
 * Serializable setting of an enable flag and an SDK_MSG_HANDLE created at construction, so the
 * handler starts non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * MAC冲突事件
 */
public class ALARM_MAC_COLLISION_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/*使能*/
	public boolean enable;
	
	/* 消息处理 */
	public SDK_MSG_HANDLE messageHandle = new SDK_MSG_HANDLE();
}

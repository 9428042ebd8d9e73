/*
 * Serializable record of channel and status ints plus a NET_TIME allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 防区状态信息
 */
public class ALARM_DEFENCE_STATUS_CHANGE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int channelId;
	
	/* 详见NET_DEFENCE_STATUS */
	public int status;
	
	public NET_TIME time = new NET_TIME();
}

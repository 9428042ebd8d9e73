/*
 * Serializable record of channel, status and fill level ints with a NET_TIME built at
 * construction. Status values are not checked here.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设备填充信息
 */
public class ALARM_EQUIPMENT_FILL_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public int channelId;
	
	/* 状态:0-未填满,1-即将填满,2-已填满  */
	public int status;
	
	/* 填满级别 */
	public int fillLevel;
	
	/* 状态变化时间  */
	public NET_TIME time= new NET_TIME();
}

/*
 * Serializable record of channel, record type and lost count ints, with a NET_TIME allocated at
 * construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 录像丢失
 */
public class ALARM_LOST_RECORD implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号，从零开始 */
	public int channelId;
	
	/*告警触发时间*/
	public NET_TIME time = new NET_TIME();
	
	public int recordType;
	
	public int lostCount;
}

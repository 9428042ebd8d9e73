/*
 * Serializable sample of channel and usage ints plus a NET_TIME allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 内存利用率高信息
 */
public class ALARM_HIGH_MEMORY implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/* 通道号 */
	public int channelId;
	
	/* 采集内存利用率时间 */
	public NET_TIME time = new NET_TIME();
	
	/* 内存利用率 */
	public int usage;
}

/*
 * Serializable sample of a channel's CPU usage int with the NET_TIME of collection, allocated at
 * construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * CPU利用率高信息
 */
public class ALARM_HIGH_CPU implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/* 通道号 */
	public int channelId;
	
	/* 采集CPU利用率时间 */
	public NET_TIME time = new NET_TIME();
	
	/* cpu利用率 */
	public int usage;
}

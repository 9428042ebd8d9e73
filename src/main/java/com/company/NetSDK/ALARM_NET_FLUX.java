/*
 * Serializable sample of a channel's flux int, with a NET_TIME allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 网络流量信息
 */
public class ALARM_NET_FLUX implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/* 通道号 */
	public int channelId;
	
	/* 流量 单位kbps */
	public int flux;
	
	/* 采集流量时间 */
	public NET_TIME time = new NET_TIME();
	
}

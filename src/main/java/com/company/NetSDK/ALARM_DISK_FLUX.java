/*
 * Serializable sample of one disk's flux value, with a NET_TIME allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 磁盘流量信息
 */
public class ALARM_DISK_FLUX implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/* 磁盘号 */
	public int diskNo;
	
	/* 流量值 单位KB/s */
	public int flux;
	
	/* 采集流量信息时间 */
	public NET_TIME	time = new NET_TIME();
}

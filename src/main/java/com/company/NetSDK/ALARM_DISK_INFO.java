package com.company.NetSDK;

import java.io.Serializable;

/**
 * 磁盘信息告警事件(NET_EVENT_DISK_INFO)
 */
public class ALARM_DISK_INFO implements Serializable {

	/**
	 * Three ints only, no time field; diskType codes are listed below.
	 */
	private static final long serialVersionUID = 1L;
	
	/* 通道号 */
	public int channelId;
	
	/* 磁盘号 */
	public int diskNo;
	
	/* 磁盘类型 0-本地 1-刻录 2-抓拍  */
	public int diskType;
	
}

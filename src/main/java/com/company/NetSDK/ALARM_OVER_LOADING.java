/*
 * Serializable record of channel, status and load ints, a 32-byte deviceName buffer and a
 * NET_TIME; the buffer and time are allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 超载
 */
public class ALARM_OVER_LOADING implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 设备名称 */
	public byte[] deviceName = new byte[32];
	/* 状态 */
	public int status;
	/* 事件发生时间 */
	public NET_TIME time = new NET_TIME();
	public int load ;
}

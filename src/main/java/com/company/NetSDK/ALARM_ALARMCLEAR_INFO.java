/*
 * Serializable record of two ints and a NET_TIME. The time object exists from construction, so its
 * fields can be set directly.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 告警清除信息
 */
public class ALARM_ALARMCLEAR_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 告警类型  */
	public int alarmType;
	/* 通道号 */
	public int channelId;
	/* 告警清除时间 */
	public NET_TIME time = new NET_TIME();
}

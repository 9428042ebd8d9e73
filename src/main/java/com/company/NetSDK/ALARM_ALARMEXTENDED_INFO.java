/*
 * Serializable record of a channel, an extended type int and a NET_TIME created at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 扩展告警信息
 */
public class ALARM_ALARMEXTENDED_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 扩展告警类型 */
	public int extendedType;
	/* 发生时间 */
	public NET_TIME time = new NET_TIME();
}

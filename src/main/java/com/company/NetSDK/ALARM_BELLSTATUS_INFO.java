/*
 * Serializable record of channel and status ints plus a NET_TIME built at construction. Nothing
 * here limits status to the two documented values.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 门铃按钮事件(NET_EVENT_BELL_STATUS)
 */
public class ALARM_BELLSTATUS_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 状态 0:按下 1:松开 */
	public int status;
	/* 告警发生时间 */
	public NET_TIME time = new NET_TIME();
}

/*
 * Serializable record of a mode change: old and new mode ints, zone, operator and status ints, and
 * a NET_TIME allocated at construction. Nothing here compares the two modes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 旁路模式改变信息
 */
public class ALARM_BYPASSMODE_CHANGE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 通道 */
	public int channelId;
	/* 防区 */
	public int zoneId;
	/* 旧旁路模式 */
	public int oldMode;
	/* 新旁路模式 */
	public int newMode;
	/* 操作人员 */
	public int operatorId;
	/* 状态 */
	public int status;
	/* 事件发生时间 */
	public NET_TIME time = new NET_TIME();
}

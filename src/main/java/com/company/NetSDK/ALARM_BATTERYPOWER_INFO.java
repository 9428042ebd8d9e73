/*
 * Serializable record of a battery level change: two ints and a NET_TIME that is created eagerly,
 * so it starts non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电池电量级别改变信息  
 */
public class ALARM_BATTERYPOWER_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号，从零开始 */
	public int channelId;
	/* 电池电量等级 详见EM_INPUT_BATTERY_POWER_LEVEL */
	public int batteryLevel;
	/* 告警发生时间 */
	public NET_TIME time = new NET_TIME();
}

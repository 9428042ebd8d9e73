/*
 * Serializable event record combining channel, alarm type, status and a double speed with a
 * NET_TIME_EX and a NET_GPS_STATUS_INFO. Both are allocated at construction, so their nested
 * fields can be filled directly.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 行驶时打接电话告警信息
 */
public class ALARM_CALLING_WHEN_DRIVING implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 告警类型 */
	public int alarmType;
	/* 速度 */
	public double speed;
	/* 状态 */
	public int status;
	/* 告警发生时间 */
	public NET_TIME_EX time = new NET_TIME_EX();
	/* GPS状态信息 */
	public NET_GPS_STATUS_INFO gpsStatus = new NET_GPS_STATUS_INFO();
}

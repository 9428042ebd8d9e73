/*
 * Serializable recording event record: channel, alarm type and event ID ints, a double pts, and
 * three separate NET_TIME_EX objects for the start, end and record times. Each time object is
 * allocated at construction, so all three start non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 客户端CGI(客户端主动提交给设备信息)录像消息 
 */
public class ALARM_CGIRECORD implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 告警发生的通道信息 */
	public int channelId;
	/* 告警类型，详见NET_ALARM_TYPE */
	public int alarmType;
	/* 事件开始时间 */
	public NET_TIME_EX startTime = new NET_TIME_EX();
	/* 事件停止时间 */
	public NET_TIME_EX endTime = new NET_TIME_EX();
	/* 数据PTS时间戳，单位ms  */
	public double pts;
	/* 录像时间 */
	public NET_TIME_EX recordTime = new NET_TIME_EX();
	/* 事件ID,用于标识不同的事件 */
	public int eventId;
}

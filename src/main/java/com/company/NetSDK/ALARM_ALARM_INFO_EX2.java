/*
 * Serializable record of channel, alarm type and status ints, with a NET_TIME allocated when the
 * object is built.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 告警信息扩展
 */
public class ALARM_ALARM_INFO_EX2 implements Serializable {
	private static final long serialVersionUID = 1L;

	public int channelId;

	public int alarmType;
	
	public int status;

	public NET_TIME time = new NET_TIME();
}

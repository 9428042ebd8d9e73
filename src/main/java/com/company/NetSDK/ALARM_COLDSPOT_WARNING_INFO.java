/*
 * Serializable reading of channel, alarm type and warning level ints and a float temperature. Its
 * SDK_POINT position is allocated at construction, so the coordinates can be set directly.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 冷点告警事件信息
 */
public class ALARM_COLDSPOT_WARNING_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 告警类型 */
	public int alarmType;
	/* 摄氏温度 */
	public float temperature;
	/* 告警级别 */
	public int warningLevel;
	/* 检测报警点位置坐标，该坐标为识别度在8190*8190坐标系下的坐标值  */
	public SDK_POINT position = new SDK_POINT();
}

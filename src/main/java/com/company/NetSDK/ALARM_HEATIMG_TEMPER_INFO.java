/*
 * Serializable temperature event record: rule, region, sensor, warning level and status ints, a
 * float temperature, a 64-byte name buffer and an SDK_POINT position. The buffer, position and
 * neither-null sub-objects are allocated at construction, so they start non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 热成像测温异常事件信息
 */
public class ALARM_HEATIMG_TEMPER_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 告警类型 */
	public int alarmType;
	/* 规则id */
	public int ruleId;
	/* 摄氏温度 */
	public float temperature;
	/* 区域序号 */
	public int regionId;
	/* 告警级别 */
	public int warningLevel;
	/* 测温状态 */
	public int status;
	/* 传感器ID */
	public int sensorId;
	/* 规则中的名称 */
	public byte[] name = new byte[64];
	/* 检测报警点位置坐标，该坐标为识别度在8190*8190坐标系下的坐标值  */
	public SDK_POINT position = new SDK_POINT();
}

/*
 * Serializable record of channel and alarm type ints with a float temperature; it has no time
 * field.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 人体额头温度异常信息
 */
public class ALARM_FACE_OVERHEATING_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 告警类型 */
	public int alarmType;
	/* 摄氏温度 */
	public float temperature;
}

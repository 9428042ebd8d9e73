package com.company.NetSDK;

import java.io.Serializable;

/**
 * Both fields are shorts, so values above 32767 cannot be stored.
 */
public class ALARM_CONTROL implements Serializable {
	private static final long serialVersionUID = 1L;
	// 通道号,从0开始
	public short channelId;

	// @AlarmInputChnControlEnum 通道类型 { 1常开, 2常闭}
	public short controlType;
}

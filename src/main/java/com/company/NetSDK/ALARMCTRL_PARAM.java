/*
 * Serializable pair of ints naming a channel and an alarm type, both zero by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 报警控制参数
 */
public class ALARMCTRL_PARAM implements Serializable {
	private static final long serialVersionUID = 1L;

	public int channelId;
	
	public int alarmType;
}

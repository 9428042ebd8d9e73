/*
 * Serializable set of four integer channel counts, one each for alarm input, alarm output, motion
 * and video loss.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 通道个数信息
 */

public class NET_ALARM_CHANNEL_COUNT implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					alarmInCount;					// 告警输入通道个数
	public int					alarmOutCount;					// 告警输出通道个数
	public int					motionCount;					//	动检通道个数
	public int					videoLossCount;					// 视频丢失通道个数
}

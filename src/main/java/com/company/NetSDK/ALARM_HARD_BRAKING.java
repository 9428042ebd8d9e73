/*
 * Serializable record of channel, status and an int speed, with a 32-byte plateNo buffer and a
 * NET_TIME allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 急刹车
 */
public class ALARM_HARD_BRAKING implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 车牌号 */
	public byte[] plateNo = new byte[32];
	/* 状态 */
	public int status;
	/* 事件发生时间 */
	public NET_TIME time = new NET_TIME();
	/* 速度 */
	public int speed;
}

/*
 * Serializable sample of one fan: channel, fan number and speed ints, plus a NET_TIME and a
 * 64-byte fanName buffer. The time and buffer are allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 风扇转速信息
 */
public class ALARM_FAN_SPEED implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/* 通道号 */
	public int channelId;
	
	/* 风扇序号 */
	public int fanNo;
	
	/* 风扇转速 */
	public int speed;
	
	/* 采集风扇转速的时间 */
	public NET_TIME time = new NET_TIME();
	
	/* 风扇名称 */
	public byte[] fanName = new byte[64];
}

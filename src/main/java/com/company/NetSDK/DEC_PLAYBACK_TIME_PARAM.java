/*
 * Time-based playback request: device, user and password in 16-byte buffers, channel, stream and
 * record type bytes, speed, and begin and end times created at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 按时间回放通道
 * 
 */
public class DEC_PLAYBACK_TIME_PARAM  implements Serializable{
	private static final long	serialVersionUID	= 1L;
	public byte deviceName[] = new byte[16];
	public byte userName[] = new byte[16];
	public byte password[] = new byte[16];
	public int channel;
	public byte 							streamType;
	public byte							recordType;
	public NET_TIME						beginTime = new NET_TIME();		// 开始时间
	public NET_TIME						endTime = new NET_TIME();			// 结束时间
	public int								speed;
}

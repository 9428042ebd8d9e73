/*
 * Serializable record of a channel, a NET_TIME_EX, a fixed 16-byte deviceId buffer and a 32-byte
 * userName buffer, all allocated when the object is constructed.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 门铃按钮
 */
public class ALARM_ACCESS_DOOR_BELL_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public int channelId;

	public NET_TIME_EX time = new NET_TIME_EX();
	
	public byte[] deviceId = new byte[16];
	
	public byte[] userName = new byte[32];
}

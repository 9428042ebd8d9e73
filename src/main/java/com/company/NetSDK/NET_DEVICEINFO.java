/*
 * Holds five single-byte fields plus a 48-byte deviceName buffer; Java bytes are signed, so a
 * value above 127 reads back negative unless masked with 0xFF.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DEVICEINFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public byte					videoInChannels;
	public byte					audioInChannels;
	public byte					alarmInChannels;
	public byte					alarmOutChannels;
	public byte					diskCount;
	public byte[]				deviceName			= new byte[48];
}

/*
 * Holds an int channelId, an int alarmType, and a 128-byte channelName buffer that the constructor
 * allocates zeroed.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_EXALARMCHANNELS_INFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					channelId;
	public byte[]				channelName;
	public int					alarmType;
	
	public NET_EXALARMCHANNELS_INFO()
	{
		channelName = new byte[128];
	}
}

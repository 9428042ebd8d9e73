/*
 * Holds a String deviceName, null by default, an int channelId and a zeroed 128-byte userInfo
 * buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_VTP_DISCONNECT implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public String				deviceName;
	public int					channelId;
	public byte[]				userInfo			= new byte[128];
}

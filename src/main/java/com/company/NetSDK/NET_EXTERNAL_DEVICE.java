/*
 * Holds an int deviceType and two zeroed 128-byte buffers, devicePath and deviceName, allocated at
 * declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_EXTERNAL_DEVICE implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					deviceType;
	public byte[]				devicePath			= new byte[128];
	public byte[]				deviceName			= new byte[128];
}

/*
 * Serializable holder of a 128-byte and a 64-byte buffer, a 64-entry boolean array and two int
 * counts; every array is allocated at declaration and starts zeroed or false.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_COMPOSITECHANNEL_INFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public byte[]				nameBuffer			= new byte[128];
	public byte[]				pathBuffer			= new byte[64];
	public boolean[]			enabledFlags		= new boolean[64];
	public int					windowCount;
	public int					channelCount;
}

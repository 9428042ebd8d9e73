/*
 * Holds a long playHandle, an int count and a 64-slot int array of channel ids, zeroed at
 * allocation.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_MULTIPLAYBACK_CHANNALES implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public long					playHandle;
	public int					channelCount;
	public int[]				channelIds			= new int[64];
}

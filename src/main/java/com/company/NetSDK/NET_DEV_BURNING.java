/*
 * Holds four int fields and a 32-byte burnPath buffer that is allocated zeroed at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DEV_BURNING implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					channelId;
	public int					burnProgress;
	public int					burnType;
	public byte[]				burnPath			= new byte[32];
	public int					burnTotal;
}

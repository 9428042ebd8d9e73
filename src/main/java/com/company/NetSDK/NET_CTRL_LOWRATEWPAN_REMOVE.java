/*
 * Holds a 32-byte nodeId buffer, zeroed at allocation, and a long deviceId defaulting to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_LOWRATEWPAN_REMOVE implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public byte[]				nodeId				= new byte[32];
	public long					deviceId;
}

/*
 * Holds a device name, two ints, a count and two int arrays; the arrays are not allocated here, so
 * they start null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_SET_BYPASS implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public String				deviceName;
	public int					channelId;
	public int					bypassMode;
	public int[]				bypassChannels;
	public int					bypassCount;
	public int[]				bypassStates;
}

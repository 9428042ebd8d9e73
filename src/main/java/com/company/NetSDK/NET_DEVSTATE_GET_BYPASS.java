/*
 * Holds two int counts and four int arrays; none of the arrays are allocated here, so each starts
 * null until a caller sets it.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DEVSTATE_GET_BYPASS implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					channelCount;
	public int[]				bypassRegions;
	public int					bypassCount;
	public int[]				bypassChannels;
	public int[]				bypassStates;
	public int[]				bypassModes;
}

/*
 * One window entry with two int indexes and a SDK_RECT that is created at declaration, so rect is
 * non-null right after construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public final class NET_COMPOSITECHANNELMODE_WINDOWS implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					windowIndex;
	public SDK_RECT				rect				= new SDK_RECT();
	public int					channelIndex;
}

/*
 * Serializable holder of a single int channelId, which is zero until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_STOP_VIDEO_ANALYSE implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					channelId;
}

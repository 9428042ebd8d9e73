/*
 * Serializable holder of two int ids, modeId and channelId, both starting at zero until filled in.
 */
package com.company.NetSDK;

import java.io.Serializable;

public final class NET_COURSECOMPOSITE_CHANNEL_MODE_ADD_RESULT implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					modeId				= 0;
	public int					channelId			= 0;
}

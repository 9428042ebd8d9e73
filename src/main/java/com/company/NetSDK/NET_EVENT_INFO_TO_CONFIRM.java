/*
 * Holds a NET_TIME created in the constructor, so eventTime starts non-null, plus two int fields
 * that default to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_EVENT_INFO_TO_CONFIRM implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public NET_TIME				eventTime;
	public int					eventId;
	public int					eventChannel;
	
	public NET_EVENT_INFO_TO_CONFIRM()
	{
		eventTime = new NET_TIME();
	}
}

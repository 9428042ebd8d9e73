/*
 * Holds a 128-byte channelStates buffer, a count field that starts at zero, and a 64-slot array of
 * NET_COMPOSITECHANNELMODE_WINDOWS entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public final class NET_COMPOSITECHANNELMODE_INFO implements Serializable
{
	private static final long			serialVersionUID	= 1L;
	public byte[]						channelStates		= new byte[128];
	public int							windowCount			= 0;
	public NET_COMPOSITECHANNELMODE_WINDOWS[] windows       = new NET_COMPOSITECHANNELMODE_WINDOWS[64];
	
	public NET_COMPOSITECHANNELMODE_INFO()
	{
		// One 128-step loop covers both arrays, and indices 0 to 63 give every windows slot its
		// own object, so callers can write window fields without null checks.
		for(int i = 0; i < 128; i++)
		{
			if(i >= 64)
			{
				channelStates[i]=0;				
			}
			else
			{
				windows[i] = new NET_COMPOSITECHANNELMODE_WINDOWS();
			}
		}
	}
}

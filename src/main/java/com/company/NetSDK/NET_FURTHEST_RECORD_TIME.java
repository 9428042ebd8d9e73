/*
 * Holds a channel id, a fixed 16-entry recordTimes array, a caller-sized furthestTimes array and a
 * 376-byte reserved buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_FURTHEST_RECORD_TIME implements Serializable
{
    private static final long	serialVersionUID	= 1L;
	public int					channelId;
	public NET_TIME[]			recordTimes = new NET_TIME[16];
	public NET_TIME[]			furthestTimes;
	public int					maxRecordCount;
	public byte[]				reserved			= new byte[376];
	
	public NET_FURTHEST_RECORD_TIME(int maxRecordCount)
	{
		super();
		this.maxRecordCount = maxRecordCount;
		// Both arrays get fresh NET_TIME objects: a maxRecordCount of 3 yields three furthestTimes
		// entries, zero yields an empty array, and a negative value throws
		// NegativeArraySizeException.
		for(int i = 0; i < 16; i++)
		{
			this.recordTimes[i] = new NET_TIME();
		}
		this.furthestTimes = new NET_TIME[this.maxRecordCount];
		for(int i = 0; i < this.maxRecordCount; i++)
		{
			this.furthestTimes[i] = new NET_TIME();
		}
	}
}

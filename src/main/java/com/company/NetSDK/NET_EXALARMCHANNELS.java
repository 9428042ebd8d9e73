/*
 * Holds two totals and two caller-sized arrays of NET_EXALARMCHANNELS_INFO, whose lengths are
 * fixed by the constructor arguments.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_EXALARMCHANNELS implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					alarmInTotal;
	public int					alarmOutTotal;
	public int					alarmInCount;
	public int					alarmOutCount;
	public NET_EXALARMCHANNELS_INFO[] alarmInChannels;
	public NET_EXALARMCHANNELS_INFO[] alarmOutChannels;
	
	/**
	 * count1 sizes the in array and count2 the out array, and each slot gets a new object; for
	 * example, (2, 0) gives two in entries and an empty out array. A negative count throws
	 * NegativeArraySizeException, and the two totals stay zero.
	 */
	public NET_EXALARMCHANNELS(int count1, int count2)
	{
		this.alarmInCount = count1;
		this.alarmInChannels = new NET_EXALARMCHANNELS_INFO[this.alarmInCount];
		for(int i = 0; i < this.alarmInCount; i++)
		{
			this.alarmInChannels[i] = new NET_EXALARMCHANNELS_INFO();
		}
		
		this.alarmOutCount = count2;
		this.alarmOutChannels = new NET_EXALARMCHANNELS_INFO[this.alarmOutCount];
		for(int i = 0; i < this.alarmOutCount; i++)
		{
			this.alarmOutChannels[i] = new NET_EXALARMCHANNELS_INFO();
		}
	}
}

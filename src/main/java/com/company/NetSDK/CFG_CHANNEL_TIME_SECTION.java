/*
 * Builds a week schedule of time sections as a 7 by 2 grid, one row per day.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 通道时间段信息
 *
 */
public class CFG_CHANNEL_TIME_SECTION implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_CHANNEL_TIME_SECTION()
    {
    	// Allocates 14 section objects in total so every day has both slots ready.
    	timeSections = new CFG_TIME_SECTION[7][2];
    	for(int i = 0; i < 7; i++)
    	{
        	for(int j = 0; j < 2; j++)
        	{
        		timeSections[i][j] = new CFG_TIME_SECTION();
        	}
    	}
    }
    public CFG_TIME_SECTION[][] timeSections; // 每周7天，每天2个时间段
}

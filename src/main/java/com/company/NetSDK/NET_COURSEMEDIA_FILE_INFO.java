/*
 * Serializable record that combines a NET_COURSE_INFO created at declaration, two int fields, 64
 * file ids, and a 64-by-16 grid of NET_RECORD_INFO entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_COURSEMEDIA_FILE_INFO implements Serializable
{
	private static final long		serialVersionUID	= 1L;
	public NET_COURSE_INFO			courseInfo			= new NET_COURSE_INFO();
	public int						mediaType;
	public int						mediaCount;
	public int[]					fileIds				= new int[64];
	public NET_RECORD_INFO[][]		recordInfos;
	
	public NET_COURSEMEDIA_FILE_INFO()
	{
		recordInfos = new NET_RECORD_INFO[64][16];
		// Fills all 1024 grid cells (64 × 16) with fresh objects, so every recordInfos[i][j] is
		// non-null right after construction.
		for(int i = 0; i < 64; i++)
		{
			for(int j = 0; j < 16; j++)
			{
				recordInfos[i][j] = new NET_RECORD_INFO();
			}
		}
	}
}

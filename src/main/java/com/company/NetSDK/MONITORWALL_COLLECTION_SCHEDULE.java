/*
 * Serializable named schedule made of a 64-byte name buffer and an 8-by-6 grid of time sections.
 * The instance initializer fills every cell with a new SDK_TSECT, so no cell is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 监视集合信息
 */
public class MONITORWALL_COLLECTION_SCHEDULE implements Serializable {

	private static final long		serialVersionUID	= 1L;
	public byte[]					name				= new byte[64];					// 监视集合名称
	public SDK_TSECT[][]			schedule;											// 监视轮巡的各种方式，每种方式的时间段
	{
		schedule = new SDK_TSECT[8][6];
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 6; j++) {
				schedule[i][j] = new SDK_TSECT();
			}
		}
	}
}

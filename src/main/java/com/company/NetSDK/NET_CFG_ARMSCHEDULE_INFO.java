/*
 * Serializable enable flag with an 8-by-6 schedule grid.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CFG_ARMSCHEDULE_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public boolean				enabled;
	public SDK_TSECT[][]		schedule;			// 序号(星期)

	/**
	 * Every one of the 48 cells gets a new SDK_TSECT, so no cell is null after construction.
	 */
	public NET_CFG_ARMSCHEDULE_INFO() {
		schedule = new SDK_TSECT[8][6];
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 6; j++) {
				schedule[i][j] = new SDK_TSECT();
			}
		}
	}
}

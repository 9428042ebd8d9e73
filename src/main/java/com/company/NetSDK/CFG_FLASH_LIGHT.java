/*
 * Holds flash light settings with a weekly schedule grid of 7 days by 6 sections.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 闪光灯配置
 *
 */
public class CFG_FLASH_LIGHT implements Serializable {
	private static final long serialVersionUID = 1L;

	public CFG_FLASH_LIGHT() {
		// Allocates 42 section objects so every schedule cell can be written directly.
		this.timeSections = new CFG_TIME_SECTION[7][6];
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 6; j++) {
				this.timeSections[i][j] = new CFG_TIME_SECTION();
			}
		}
	}
	public boolean enabled; // 是否使能
	public int mode; // 闪光灯工作模式
	public CFG_TIME_SECTION[][] timeSections; // 定时工作模式时间段
}

/*
 * Configures disk alarms with three parallel schedule and handler pairs, A, B and C. Each pair is
 * a 7 by 6 grid of time sections plus one message handler.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_DISK_ALARM_CFG 
 * 硬盘报警配置结构体 
 */
public class SDK_DISK_ALARM_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	public byte                 enable;             // 是否启用
	public byte                 type;               // 类型
	public byte                 mode;               // 模式
	public byte                 level;              // 级别
	public byte                 channel;            // 通道              
	/**
	 * Rows come first: in sectionsA[i][j], i runs from 0 to 6 and j from 0 to 5, giving 42 time
	 * sections per grid.
	 */
	public SDK_TSECT[][]        sectionsA;          // 时间段
	public SDK_MSG_HANDLE       handleA;            // 报警处理        
	public SDK_TSECT[][]        sectionsB;          // 时间段
	public SDK_MSG_HANDLE       handleB;            // 报警处理   
	public SDK_TSECT[][]        sectionsC;          // 时间段
	public SDK_MSG_HANDLE       handleC;            // 报警处理 
	public SDK_DISK_ALARM_CFG() {
		sectionsA   = new SDK_TSECT[7][6];
		handleA     = new SDK_MSG_HANDLE();
	
		sectionsB   = new SDK_TSECT[7][6];
		handleB     = new SDK_MSG_HANDLE();

		sectionsC   = new SDK_TSECT[7][6];
		handleC     = new SDK_MSG_HANDLE();
		
		// Java array creation leaves object slots null, so this loop fills all 126 slots, 42 per
		// grid, before any caller reads them.
		for (int i = 0; i < 7; ++i) {
			for (int j = 0; j < 6; ++j) {
				sectionsA[i][j] = new SDK_TSECT();
				sectionsB[i][j] = new SDK_TSECT();
				sectionsC[i][j] = new SDK_TSECT();
			}
		}
			
	}
}

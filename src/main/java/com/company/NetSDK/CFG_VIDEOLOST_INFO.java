/*
 * Video loss settings: channel, enable flag, alarm handling and a schedule grid.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 视频信号信息结构
 * 
 */

public class CFG_VIDEOLOST_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	// 通道号
	public int channel;
	// 是否启用
	public boolean enabled;
	// 报警联动
	public CFG_ALARM_MSG_HANDLE alarmHandle = new CFG_ALARM_MSG_HANDLE();
	// 布防时间
	public CFG_TIME_SECTION scheduleLocation[][];
	
	public CFG_VIDEOLOST_INFO(){
		// Seven rows of six time sections each, all filled below, giving 42 non-null entries.
		scheduleLocation = new CFG_TIME_SECTION[7][6];
		for (int i = 0; i < 7; i++){
			for (int j = 0; j < 6; j++){
				scheduleLocation[i][j] = new CFG_TIME_SECTION();
			}
		}
	} 
}

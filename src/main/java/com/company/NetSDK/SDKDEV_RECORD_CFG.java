/*
 * Holds a recording schedule as a 7 by 6 grid of time sections, plus the record mode, the stream
 * type and the pre-record time.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 定时录像计划配置
 * 
 */
public class SDKDEV_RECORD_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public SDK_TSECT[][]               schedules;    // 录像时间段，[7][6] : 7:week_day  6:dwRecordLen              
	public byte                        recordMode;		// 0表示自动录象，1表示手动录象，2表示关闭
	public byte                        streamType;		// 0主码流 1辅码流
	public byte                        preRecordTime;   // 录像时间:时间单位秒
		
	public SDKDEV_RECORD_CFG() {
		schedules = new SDK_TSECT[7][6];
		// The outer index is the weekday row and the inner index the section within that day; all
		// 42 entries are created here.
		for(int i = 0; i < 7; i++) {
			for(int j = 0; j < 6; j++) {
				schedules[i][j] = new SDK_TSECT();
			}
		}
	}
}

/*
 * Configures an alarm input with a type, a 16-element linked channel array, a 7 by 6 grid of time
 * sections, 16 handlers, a retrigger interval and a channel; the constructor creates every grid
 * cell and handler.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_ALARMDEC_CFG implements Serializable {  // 报警输入配置
    private static final long serialVersionUID = 1L;

    public boolean enable;
    public int     alarmType; // 报警类型
    public int[]    channels = new int[16];  // 联动录像通道掩码(可多选)
    
    public SDK_TSECT[][] schedules;       // 报警布防时间段
    public SDK_MSG_HANDLE[] handlers;     // 报警处理方式
    
    public int     interval;          // 在上一次停止触发到下一次启动触发之间的时间间隔，单位:秒
    public int     channel;
    
    public SDK_ALARMDEC_CFG() {
    	schedules = new SDK_TSECT[7][6];
    	handlers = new SDK_MSG_HANDLE[16];
    	for(int i = 0; i < 7; i ++) {
    		for(int j = 0; j < 6; j ++) {
    			schedules[i][j] = new SDK_TSECT();
    		}
    	}
    	for(int i = 0; i < 16; i ++) {
    		handlers[i] = new SDK_MSG_HANDLE();
    	}    	
    }
}

/*
 * Same layout as SDK_ALARMIN_CFG but with the extended handler type; the constructor fills all 42
 * cells of the 7 by 6 schedule.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_ALARMIN_CFG_EX implements Serializable  { // 报警输入配置
	private static final long serialVersionUID = 1L;
	
    public byte         enable;                           // 是否启用
    public byte         sensorType;                       // 传感器类型
    public SDK_TSECT[][] schedule = new SDK_TSECT[7][6];   // 报警布防时间段
    public SDK_MSG_HANDLE_EX handle = new SDK_MSG_HANDLE_EX();            // 报警处理方式
    
    public SDK_ALARMIN_CFG_EX() {
    	for(int i = 0; i < 7; i ++) {
    		for(int j = 0; j < 6; j ++) {
    			schedule[i][j] = new SDK_TSECT();
    		}
    	}
    }
}

/*
 * Configures an alarm input: enable and sensor type bytes, one message handler, and a 7 by 6
 * schedule grid whose 42 time sections the constructor creates.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_ALARMIN_CFG implements Serializable  { // 报警输入配置
	
	private static final long serialVersionUID = 1L;
	
    public byte          enable;                     // 是否启用
    public byte          sensorType;                 // 传感器类型
    public SDK_TSECT[][] schedule = new SDK_TSECT[7][6]; // 报警布防时间段
    public SDK_MSG_HANDLE handle = new SDK_MSG_HANDLE();         // 报警处理方式
    
    public SDK_ALARMIN_CFG() {
    	for(int i = 0; i < 7; i ++) {
    		for(int j = 0; j < 6; j ++) {
    			schedule[i][j] = new SDK_TSECT();
    		}
    	}
    }
}

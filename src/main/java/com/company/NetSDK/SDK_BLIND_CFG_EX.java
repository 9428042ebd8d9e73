/*
 * Matches SDK_BLIND_CFG except that its handler uses the extended message handler type; the
 * constructor fills all 42 schedule cells.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_BLIND_CFG_EX implements Serializable  { // 视频输入报警配置
    private static final long serialVersionUID = 1L;
	public byte                  enable;                    // 启用
    public byte                  blindLevel;                // 遮挡等级
    public SDK_TSECT[][]         schedule = new SDK_TSECT[7][6]; // 布防时间段
    public SDK_MSG_HANDLE_EX handle = new SDK_MSG_HANDLE_EX();	 // 视频输入报警处理方式
    
    public SDK_BLIND_CFG_EX() {
    	for(int i = 0; i < 7; i ++) {
    		for(int j = 0; j < 6; j ++) {
    			schedule[i][j] = new SDK_TSECT();
    		}
    	}
    }
}

/*
 * Sets audio detection for one channel: enable, sensitivity and threshold, a handler object, and a
 * 7 by 6 schedule whose 42 cells the constructor creates.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_AUDIO_DETECT_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean   enable;     // 是否启用
    public int       sensitivity; // 灵敏度
    public int       threshold;   // 音频质量差异阈值
    public SDK_TSECT[][]       schedule = new SDK_TSECT[7][6]; // 音频检测布防时间段
    public SDK_MSG_HANDLE      handle    = new SDK_MSG_HANDLE();  // 音频检测报警处理方式
    
    public SDK_AUDIO_DETECT_INFO() {
    	for(int i = 0; i < 7; i ++) {
    		for(int j = 0; j < 6; j ++) {
    			schedule[i][j] = new SDK_TSECT();
    		}
    	}
    }
}

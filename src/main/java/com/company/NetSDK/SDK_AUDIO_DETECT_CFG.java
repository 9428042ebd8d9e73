/*
 * Holds 16 pre-created per-channel audio detection entries, with channelCount stored apart from
 * the array length.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_AUDIO_DETECT_CFG implements Serializable {
    private static final long serialVersionUID = 1L;

    public int channelCount;                   // 音频通道数
    public SDK_AUDIO_DETECT_INFO[] channels = new SDK_AUDIO_DETECT_INFO[16]; 

    public SDK_AUDIO_DETECT_CFG() {
    	for(int i = 0; i < 16; i ++) {
    		channels[i] = new SDK_AUDIO_DETECT_INFO();
    	}
    }
}

/*
 * Holds a channel number and sixteen panorama switch entries. Every entry is created up front, so
 * callers can fill each slot in place.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_PANORAMA_SWITCH_CFG implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;
    // 各种全景模式切换
    public SDK_PANORAMA_SWITCH_CFG[] panoramaSwitches = new SDK_PANORAMA_SWITCH_CFG[16];
    
    public ALARM_PANORAMA_SWITCH_CFG(){
        for (int i = 0; i < 16; i++) {
            panoramaSwitches[i] = new SDK_PANORAMA_SWITCH_CFG();
        }
    }
}

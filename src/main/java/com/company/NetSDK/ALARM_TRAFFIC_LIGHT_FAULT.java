/*
 * Traffic light fault record holding a channel, eight light entries and a timestamp.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_TRAFFIC_LIGHT_FAULT implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;			// 通道号  
    public LIGHT_INFO[] lights = new LIGHT_INFO[8];	// 信号灯信息
    public NET_TIME alarmTime = new NET_TIME();
    
    public  ALARM_TRAFFIC_LIGHT_FAULT(){
		// Allocates every light slot, so all eight entries are usable without null checks.
		for(int i = 0; i < lights.length; i++){
			lights[i] = new LIGHT_INFO();
		}
    }
}

/*
 * Holds an alarm count and a fixed array of 16 sound-alarm states, each created up front so every
 * slot can be written without a null check.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_NEW_SOUND_ALARM_STATE implements Serializable {
	
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int alarmCount; 
	public NET_NEW_SOUND_ALARM_STATE states[] = new NET_NEW_SOUND_ALARM_STATE[16];
	
	public SDK_NEW_SOUND_ALARM_STATE() {
		for (int i = 0; i < 16; i++) {
			states[i] = new NET_NEW_SOUND_ALARM_STATE();
		}
	}
}

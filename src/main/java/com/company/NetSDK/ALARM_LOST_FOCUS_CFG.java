/*
 * Serializable setting of a channel and 16 SDK_LOST_FOCUS_CFG sections. Each section is created in
 * the constructor, so indexes 0 to 15 start non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 失去焦点事件
 */
public class ALARM_LOST_FOCUS_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int channelId;
	
	public SDK_LOST_FOCUS_CFG[] sections;
	
	public ALARM_LOST_FOCUS_CFG() {
		sections = new SDK_LOST_FOCUS_CFG[16];
		for (int i = 0;i<16;i++){
			sections[i] = new SDK_LOST_FOCUS_CFG(); 
		}
	}
}

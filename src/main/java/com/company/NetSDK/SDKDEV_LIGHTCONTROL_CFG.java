/*
 * Holds a street-light control enable byte and 64 controller entries. Each entry is created in the
 * constructor, so every index from 0 to 63 can be used at once.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 路灯控制算法相关配置
 * 
 */
public class SDKDEV_LIGHTCONTROL_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte                       enableFlag;
	public SDK_CONFIG_CONTROLER[]     controllers; 		

	public SDKDEV_LIGHTCONTROL_CFG() {
		controllers = new SDK_CONFIG_CONTROLER[64];		
		for(int i = 0; i < 64; i++) {
		    controllers[i] = new SDK_CONFIG_CONTROLER();
		}
	}
   
}

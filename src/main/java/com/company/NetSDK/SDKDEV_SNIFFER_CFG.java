/*
 * Holds four ATM sniffer settings; the constructor fills every slot, so no element of atmSniffers
 * is null after construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_SNIFFER_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	
    // ATM机抓包配置
	public SDK_ATM_SNIFFER_CFG[] atmSniffers = new SDK_ATM_SNIFFER_CFG[4];
	public SDKDEV_SNIFFER_CFG() {
		for(int i = 0; i < 4; i ++) {
			atmSniffers[i] = new SDK_ATM_SNIFFER_CFG();
		}
	}
}

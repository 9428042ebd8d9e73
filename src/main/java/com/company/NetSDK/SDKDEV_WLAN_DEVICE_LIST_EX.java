/*
 * Holds 32 pre-created detailed network entries and a byte count kept apart from the array length.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_WLAN_DEVICE_LIST_EX implements Serializable {
	private static final long serialVersionUID = 1L;

    /**
     * As a Java byte, count tops out at 127, which still covers all 32 slots.
     */
    public byte count;                  // 无线设备数量
    public SDKDEV_WLAN_DEVICE_EX[] devices = new SDKDEV_WLAN_DEVICE_EX[32];// 无线设备
    
    public SDKDEV_WLAN_DEVICE_LIST_EX() {
    	for(int i = 0; i < 32; i ++) {
    		devices[i] = new SDKDEV_WLAN_DEVICE_EX();
    	}
    }
}

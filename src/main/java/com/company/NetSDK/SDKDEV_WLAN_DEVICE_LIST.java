/*
 * Holds 10 pre-created wireless network entries; count is a byte kept apart from the array length
 * of 10.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_WLAN_DEVICE_LIST implements Serializable {
	private static final long serialVersionUID = 1L;
	
    public byte                     count;                  // 无线设备数量
    public SDKDEV_WLAN_DEVICE[] devices = new SDKDEV_WLAN_DEVICE[10]; // 无线设备
    
    public SDKDEV_WLAN_DEVICE_LIST() {
    	for(int i = 0; i < 10; i ++) {
    		devices[i] = new SDKDEV_WLAN_DEVICE();
    	}
    }
}

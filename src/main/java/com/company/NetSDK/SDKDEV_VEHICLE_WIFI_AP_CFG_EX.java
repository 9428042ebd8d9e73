/*
 * Holds a caller-sized list of access point settings, with count set from the constructor argument
 * and every slot pre-created.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_VEHICLE_WIFI_AP_CFG_EX implements Serializable {
	private static final long serialVersionUID = 1L;
	
    public boolean enable;              // 是否启用
    public int count;
    public SDKDEV_VEHICLE_SINGLE_WIFI_AP_CFG[] apConfigs;
    public int apIndex;
    
    public SDKDEV_VEHICLE_WIFI_AP_CFG_EX(int aplen) {
    	this.count = aplen;
    	// A negative aplen throws NegativeArraySizeException and zero gives an empty array; count
    	// is public, so it can later drift from the array length.
    	this.apConfigs = new SDKDEV_VEHICLE_SINGLE_WIFI_AP_CFG[count];
    	for(int i = 0; i < count; i ++) {
    		apConfigs[i] = new SDKDEV_VEHICLE_SINGLE_WIFI_AP_CFG();
    	}
    }
}

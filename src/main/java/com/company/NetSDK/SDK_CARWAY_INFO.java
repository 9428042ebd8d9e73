/*
 * Describes several lanes with an enable flag, a lane count and a fixed array of per-lane entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
* 多车道信息
*/
public class SDK_CARWAY_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	// 车道有效标志位
	public byte		        enable;							
	// 车道数目
	public byte		        carwayCount;					
			
	// 每条车道信息
	public SDK_SIG_CARWAY_INFO []	carwayItems;			
	
    public SDK_CARWAY_INFO() {
    	// The array always has three slots, each filled with a fresh object; carwayCount is a
    	// separate field and is not tied to the array length.
    	carwayItems = new SDK_SIG_CARWAY_INFO[3];
    	for (int i = 0; i < 3; i++) {
    		carwayItems[i] = new SDK_SIG_CARWAY_INFO();
    	}
    }
}

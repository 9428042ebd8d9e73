/*
 * Power status with a state, a count and fixed arrays of 16 power entries and 16 battery entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_POWER_STATUS implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int state;         	
	public int count;         	
	public SDK_POWER_INFO powerInfos[];  
	public SDK_BATTERY_INFO batteryInfos[];
	public boolean enabled;
	
	public SDK_POWER_STATUS() {
		powerInfos = new SDK_POWER_INFO[16];
		batteryInfos = new SDK_BATTERY_INFO[16];
		
		// Both arrays are filled in full so every slot is non-null; count is not used to size
		// them.
		for (int i = 0; i < 16; i++) {
			powerInfos[i] = new SDK_POWER_INFO();
		}
		for (int i = 0; i < 16; i++) {
			batteryInfos[i] = new SDK_BATTERY_INFO();
		}
	}
}

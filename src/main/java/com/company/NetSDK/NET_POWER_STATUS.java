/*
 * Holds two fixed 16-entry arrays of power and battery infos, with separate counts and an online
 * flag.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_POWER_STATUS implements Serializable {
	private static final long serialVersionUID = 1L;
	public NET_POWER_INFO[] powerInfos;
	public int powerCount;
	public NET_BATTERY_INFO[] batteryInfos;
	public int batteryCount;
	public boolean online;
	public NET_POWER_STATUS() {
        // Both arrays are sized 16 and filled in two loops, so no slot is null; the counts stay
        // zero.
        this.powerInfos = new NET_POWER_INFO[16];
        this.batteryInfos = new NET_BATTERY_INFO[16];
        for (int i = 0; i < this.powerInfos.length; i++) {
            this.powerInfos[i] = new NET_POWER_INFO();
        }
        for(int j = 0; j < this.batteryInfos.length; j++) {
        	this.batteryInfos[j] = new NET_BATTERY_INFO();
        }
    }
}

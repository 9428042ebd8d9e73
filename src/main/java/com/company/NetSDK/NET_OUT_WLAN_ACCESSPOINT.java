/*
 * Holds a count and a fixed array of 64 access-point entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_WLAN_ACCESSPOINT implements Serializable {
	private static final long serialVersionUID = 1L;
	public int count;
	public NET_WLAN_ACCESSPOINT_INFO[] accessPoints;
	public NET_OUT_WLAN_ACCESSPOINT() {
        // Every one of the 64 slots gets an instance, so none is null; count starts at zero.
        this.accessPoints = new NET_WLAN_ACCESSPOINT_INFO[64];
        for (int i = 0; i < this.accessPoints.length; i++) {
            this.accessPoints[i] = new NET_WLAN_ACCESSPOINT_INFO();
        }
    }
}

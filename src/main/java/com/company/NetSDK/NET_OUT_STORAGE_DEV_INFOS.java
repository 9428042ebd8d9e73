/*
 * Holds a count and a fixed array of 128 device entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_STORAGE_DEV_INFOS implements Serializable {
	private static final long serialVersionUID = 1L;
	public int count;
	public SDK_STORAGE_DEVICE[] devices;
	public NET_OUT_STORAGE_DEV_INFOS() {
        // All 128 slots are filled up front, so none is null; count starts at zero.
        this.devices = new SDK_STORAGE_DEVICE[128];
        for (int i = 0; i < this.devices.length; i++) {
            this.devices[i] = new SDK_STORAGE_DEVICE();
        }
    }
}

/*
 * Callback passing an attach handle, discovered device info and the device count.
 */
package com.company.NetSDK;

/**
 * 设备发现回调
 */
public interface CB_fAttachDeviceDiscoveryCB {

	void onAttachDeviceDiscoveryCB(long lAttachHandle, NET_DEVICE_DISCOVERY_INFO pDeviceDiscovery, int nDeviceCount);
}

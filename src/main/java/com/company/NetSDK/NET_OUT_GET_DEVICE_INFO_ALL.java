/*
 * Serializable holder whose constructor sets count and fills a devices array of that length with
 * new SDK_REMOTE_DEVICE objects; total stays zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_DEVICE_INFO_ALL implements Serializable {
	private static final long serialVersionUID = 1L;
	public int total; // 用户个数
	public int count; // 已获取用户个数
	public SDK_REMOTE_DEVICE[] devices;
	
	public NET_OUT_GET_DEVICE_INFO_ALL(int count) {
		this.count = count;
		devices = new SDK_REMOTE_DEVICE[this.count];
		for(int i = 0; i < this.count; i++) {
			devices[i] = new SDK_REMOTE_DEVICE();
		}
		
	}
}

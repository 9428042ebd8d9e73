/*
 * Holds a recorded span as two separate time objects, both created by the constructor so neither
 * starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_DISK_RECORD_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public NET_TIME startTime; // 开始时间
	public NET_TIME endTime; // 结束时间

	public DEV_DISK_RECORD_INFO() {
		startTime = new NET_TIME();
		endTime = new NET_TIME();
	}
}

/*
 * Holds a disk count with 32 spare disk entries, each created by the constructor so every slot is
 * usable.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CTRL_SPARE_DISK_INFO_A implements Serializable {
	private static final long serialVersionUID = 1L;

	public int diskCount;
	public CTRL_SPARE_DISK_INFO disks[];

	public CTRL_SPARE_DISK_INFO_A() {
		disks = new CTRL_SPARE_DISK_INFO[32];
		for (int i = 0; i < 32; i++) {
			disks[i] = new CTRL_SPARE_DISK_INFO();
		}
	}
}

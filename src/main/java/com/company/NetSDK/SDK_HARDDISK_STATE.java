/*
 * Reports disk state for up to 256 disks, with count kept separately. Every array slot holds a
 * fresh object, so reading past count gives default entries rather than null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_HARDDISK_STATE
 * 硬盘信息
 */
public class SDK_HARDDISK_STATE implements Serializable {
    private static final long serialVersionUID = 1L;
	public int               count;                           // 硬盘个数						     	
	public NET_DEV_DISKSTATE[]   disks;                           // 硬盘
	public SDK_HARDDISK_STATE() {
		disks = new NET_DEV_DISKSTATE[256];
		for (int i = 0; i < 256; i++) {
			disks[i] = new NET_DEV_DISKSTATE();
		}
	}
}

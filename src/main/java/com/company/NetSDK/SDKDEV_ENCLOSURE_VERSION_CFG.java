/*
 * Pairs a fence version number with a list of fence IDs, held in a 32-element int array that
 * starts zero-filled.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电子围栏最新版本结构体
 * 
 */
public class SDKDEV_ENCLOSURE_VERSION_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public int         		version;                            // 版本号
    public int         		enclosureIds[];                     // 电子围栏列表
	
	public SDKDEV_ENCLOSURE_VERSION_CFG() {
		enclosureIds = new int[32];
	}
}

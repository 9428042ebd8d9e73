/*
 * Wraps one 1024-byte data buffer, zero-filled on creation. The constructor does nothing else.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_CUSTOM_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte					data[] = new byte[1024];// 待存储的数据
	
	public SDKDEV_CUSTOM_CFG() {
	}
}

/*
 * Holds an int enable value, 100 number buffers of 32 bytes and a timeout in seconds.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_DIALINACTIVATION_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int		                enabled;	     //是否启用
	public byte		                numbers[][] = new byte[100][32];
	public int					timeout;          // 以秒为单位
	
	/**
	 * Reallocates numbers with the same 100 by 32 shape its initializer already gave it.
	 */
	public	SDKDEV_DIALINACTIVATION_CFG() {
		numbers = new byte[100][32];
	}
}

/*
 * Serializable device state with a 32-byte name allocated at construction, plus integer state,
 * progress and total size.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_BURN_DEV_STATE implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public byte[]				deviceName			= new byte[32];			// 设备名
	public int					state;
	public int					progress;									// 进度
	public int					totalSize;									// 大小
}

/*
 * Terminal position input holding location data in a 512-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 终端定位位置保存操作 对应SDK_PAD_POSITION  */
public class NET_IN_SET_DEVICE_POSITION  implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 定位信息*/
	public byte[] positionInfo = new byte[512];

	
	
}

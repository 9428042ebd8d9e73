/*
 * Serializable holder of one zero-filled 512-byte buffer allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_DEVICE_POSITION implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte[] position = new byte[512]; // 输出项目：设备位置信息
}

/*
 * Serializable holder wrapping one SDK_REMOTE_DEVICE, allocated at construction so it starts
 * non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取基本信息
 */
public class NET_OUT_GET_DEVICE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public SDK_REMOTE_DEVICE  device= new SDK_REMOTE_DEVICE();             // 远程设备
}

/*
 * Describes one registered device's recording source; text values live in fixed zero-filled byte
 * buffers of 128 or 256 bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 注册设备录像信息
 *
 */
public class CFG_DEVRECORD_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public byte recordType;		// 录像类型
	public byte[] channelName = new byte[128];	// 通道名
	public byte[] path = new byte[256];				// 路径
	public byte[] user = new byte[128]; // 从设备用户名
	public byte[] password = new byte[128]; // 从设备密码
	public byte[] deviceName = new byte[128]; // 设备名称
}

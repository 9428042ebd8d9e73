/*
 * Camera entry with fixed 128-byte buffers for name, address and password, integer ids and types,
 * and a nested remote device object. The no-argument constructor always creates the device; the
 * sized one creates it only for a positive size.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
  * 矩阵摄像机信息
 */
public class SDK_MATRIX_CAMERA_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int             cameraId;                 // 摄像机id
	public byte[]          name = new byte[128];     // 通道名
	public int             deviceType;               // 远程设备类型
	public byte[]          address = new byte[128];     // 远程摄像机IP地址
	public int             channelNo;                // 远程摄像机通道号
	public int             streamType;               // 码流类型
	public byte[]          password = new byte[128]; // 远程设备的登录密码
	public boolean         enabled;                  // 是否启用
	public SDK_REMOTE_DEVICE device;                 // 远程设备信息
	public SDK_MATRIX_CAMERA_INFO(){
		device = new SDK_REMOTE_DEVICE();
	}
	public SDK_MATRIX_CAMERA_INFO(int uiSize){
		// With uiSize of 0 or less, device stays null, so code reading it must check for null
		// first.
		if (uiSize > 0){
			device = new SDK_REMOTE_DEVICE(uiSize);
		}
	}
}

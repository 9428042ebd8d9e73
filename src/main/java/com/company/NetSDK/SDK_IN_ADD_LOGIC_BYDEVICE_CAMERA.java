/*
 * Input for adding logic cameras by device: a 128-byte name, remote device info, and an array of
 * camera parameters sized by the constructor argument.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_IN_ADD_LOGIC_BYDEVICE_CAMERA
 * 按设备添加逻辑摄像头输入参数
 */
public class SDK_IN_ADD_LOGIC_BYDEVICE_CAMERA implements Serializable {
    private static final long serialVersionUID = 1L;
	public byte[]           name;                                                           // 名称
	public SDK_REMOTE_DEVICE device;                                                         // 远程设备信息
	public int              cameraCount;                                                    // 摄像头数量                      
	public SDK_LOGIC_BYDEVICE_ADD_CAMERA_PARAM[]  cameraParams;                                   // 摄像头参数
	/**
	 * This constructor requires the count. A cameraCount of 3 gives a 3-element array with three
	 * filled entries, 0 gives an empty array, and a negative value throws
	 * NegativeArraySizeException.
	 */
	public SDK_IN_ADD_LOGIC_BYDEVICE_CAMERA(int cameraCount) {
		name = new byte[128];
		device = new SDK_REMOTE_DEVICE();
		this.cameraCount = cameraCount;
		cameraParams = new SDK_LOGIC_BYDEVICE_ADD_CAMERA_PARAM[cameraCount]; 
		for (int i = 0; i < cameraCount; i++) {
			cameraParams[i] = new SDK_LOGIC_BYDEVICE_ADD_CAMERA_PARAM();
		}
	}
}

/*
 * Serializable record of a channel number and a fixed 32-byte cameraName buffer allocated at
 * construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 网络摄像机移位报警信息
 */
public class ALARM_CAMERA_MOVE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 摄像机名称 */
	public byte[] cameraName = new byte[32];
}

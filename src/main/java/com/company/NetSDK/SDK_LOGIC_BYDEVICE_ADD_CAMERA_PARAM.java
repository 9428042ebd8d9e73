/*
 * Serializable input identifying a camera to add by virtual device id and that device's channel
 * number.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 根据虚拟设备id、通道号添加摄像机
 */
public class SDK_LOGIC_BYDEVICE_ADD_CAMERA_PARAM implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public int deviceId; // 虚拟设备ID
    public int channelNo; // 虚拟设备通道
}

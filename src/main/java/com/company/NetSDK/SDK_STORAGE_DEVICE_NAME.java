/*
 * Carries a single storage device name in a 128-byte buffer that the constructor allocates.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:请求存储设备名称请求
 */
public class SDK_STORAGE_DEVICE_NAME implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] nameBuffer; // 存储设备名
    public SDK_STORAGE_DEVICE_NAME(){
        this.nameBuffer = new byte[128];
    }
}

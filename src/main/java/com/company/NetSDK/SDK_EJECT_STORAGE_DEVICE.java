/*
 * Names the storage device to eject by its path; the String field starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_EJECT_STORAGE_DEVICE
 * 弹出存储设备
 */
public class SDK_EJECT_STORAGE_DEVICE implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 存储设备地址 */
    public String devicePath;
}

/*
 * Plain holder of an empty array's number, capacity and status, all three 0 until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:空的阵列设备信息
 */
public class SDK_STORAGE_TANK implements Serializable {
    private static final long serialVersionUID = 1L;
    public int tankNo; // 编号
    public int  capacity; // 设备容量
    public int status; // 阵列设备状态
}

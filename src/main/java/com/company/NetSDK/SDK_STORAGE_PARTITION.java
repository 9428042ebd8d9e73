/*
 * One partition: number, type, capacity, and name, path and UUID buffers of 128, 64 and 16 bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:存储设备分区信息
 */
public class SDK_STORAGE_PARTITION implements Serializable {
    private static final long serialVersionUID = 1L;
    public int partitionNo; // 分区号
    public byte[] nameBuffer; // 分区名
    public byte[] pathBuffer; // 分区路径
    public int partitionType;   // 分区类型
    /**
     * An int here, unlike the long capacities kept in SDK_STORAGE_DEVICE.
     */
    public int capacity;
    public byte[] uuidBuffer; // 标志分区的UUID
    public SDK_STORAGE_PARTITION() {
        this.nameBuffer = new byte[128];
        this.pathBuffer = new byte[64];
        this.uuidBuffer = new byte[16];
    }
}

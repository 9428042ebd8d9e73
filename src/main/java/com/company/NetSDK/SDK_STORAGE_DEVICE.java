/*
 * Describes one storage device: type, status and capacity numbers, text buffers, a list of 32
 * partitions and nested RAID, iSCSI and empty-array details. The constructor builds every array
 * entry and nested object up front, so no reference member is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:存储设备
 */
public class SDK_STORAGE_DEVICE implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte deviceType; // 设备类型
    public byte status; // 存储设备的状态
    /**
     * A Java byte is signed, so values above 127 read back negative; the partitions array is 32
     * long regardless of this count.
     */
    public byte partitionCount; // 分区个数
    public byte raidFlag; // raid相关标志
    /**
     * Capacities are 64-bit longs, unlike sectorSize and hotSpare, which are int.
     */
    public long totalCapacity; // 存储设备的总容量
    public long freeCapacity; //存储设备的空闲容量
    public int sectorSize; // 存储设备扇区大小
    public int hotSpare; // 热备盘数目
    public byte[] nameBuffer; // 存储设备名
    public byte[] serialBuffer; // 存储设备序列号
    public byte[] modelBuffer; // 存储设备型号
    public byte[] firmwareBuffer; // 存储设备固件版本
    public byte[] pathBuffer; // 设备路径
    public SDK_STORAGE_PARTITION[] partitions; // 分区信息
    public boolean isMounted; // 是否已被挂载
    public int deviceNo; // 设备编号
    public SDK_STORAGE_RAID raid; // 阵列设备信息
    public SDK_ISCSI_TARGET iscsiTarget; // iSCSI设备信息
    public SDK_STORAGE_TANK tank; // 空的阵列设备信息
    public SDK_STORAGE_DEVICE(){
        this.nameBuffer = new byte[128];
        this.serialBuffer = new byte[128];
        this.modelBuffer = new byte[128];
        this.firmwareBuffer = new byte[48];
        this.pathBuffer = new byte[64];
        // 32 partitions, each holding 128 + 64 + 16 = 208 bytes of buffers, so 6656 bytes for the
        // list.
        this.partitions = new SDK_STORAGE_PARTITION[32];
        for (int i = 0; i < 32; i++) {
            this.partitions[i] = new SDK_STORAGE_PARTITION();
        }
        this.raid = new SDK_STORAGE_RAID();
        this.iscsiTarget = new SDK_ISCSI_TARGET();
        this.tank = new SDK_STORAGE_TANK();
    }
}

/*
 * The input source bound to a window: type, channel, stream, size, a lock flag, 128-byte name and
 * address buffers and nested remote-device details.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:窗口上的输入源
 */
public class SDK_SPLIT_WND_SOURCE implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean enabled; // 该窗口上的输入源是否启用
    public int sourceType; // 输入源类型
    public int channelNo; // 通道号
    public int streamType; // 码流
    public int widthValue; // 宽度
    public int heightValue; // 高度
    public byte[] nameBuffer; // 输入源名称
    public byte[] addressBuffer; // 设备地址
    public boolean isLocked; // 窗口上的输入源是否被锁定
    public SDK_REMOTE_DEVICE device;    // 远程设备信息
    /**
     * Allocates both buffers and the SDK_REMOTE_DEVICE so a new object has no null reference
     * members; primitive fields start at false or 0.
     */
    public SDK_SPLIT_WND_SOURCE()
    {
        this.nameBuffer=new byte[128];
        this.addressBuffer=new byte[128];
        this.device=new SDK_REMOTE_DEVICE();
    }
}

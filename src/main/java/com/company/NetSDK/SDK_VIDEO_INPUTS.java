/*
 * One video input channel: support flag, type, name, description, address and path buffers, and
 * two tables of 8 rows × 260 bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:视频输入通道信息
 */
public class SDK_VIDEO_INPUTS implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean enabled; // 是否支持
    public int inputType; // 通道类型
    public byte[] nameBuffer; // 名称
    public byte[] descBuffer; // 描述信息
    public byte[] addressBuffer; // 设备地址
    public byte[] pathBuffer; // 工作路径
    /**
     * Nothing here ties inputCount to the 8 rows that channelBuffers and extraBuffers always have.
     */
    public int inputCount; // 关联的通道个数
    public byte[][] channelBuffers; //【8】【260】
    public byte[][] extraBuffers; //【8】【260】
    /**
     * Allocates 64 + 128 + 260 + 260 bytes of single buffers plus 2 × 2080 bytes for the two
     * tables.
     */
    public SDK_VIDEO_INPUTS() {
        this.nameBuffer = new byte[64];
        this.descBuffer = new byte[128];
        this.addressBuffer = new byte[260];
        this.pathBuffer = new byte[260];
        this.channelBuffers = new byte[8][260];
        this.extraBuffers = new byte[8][260];
    }
}

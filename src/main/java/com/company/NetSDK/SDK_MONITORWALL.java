/*
 * Wall description whose block array is sized at construction, with each block built with the same
 * output count. For example, arguments (3, 2) give three blocks holding two outputs each.
 * blockCount equals the array length after construction, while name and description are fixed 128
 * and 256-byte buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 监视墙
 */
public class SDK_MONITORWALL implements Serializable {
    private static final long serialVersionUID = 1L;
    public int wallId; // 显示墙Id
    public boolean enabled; // 是否启用
    public byte[] name = new byte[128]; // 名称
    public byte[] description = new byte[256]; // 描述
    public int layoutType; // 布局类型
    public int blockCount; // 屏数目
    public SDK_MONITORWALL_BLOCK[] blocks; // 屏信息
    public int displayMode; // 显示布局

    public SDK_MONITORWALL(int count, int uiOutputCount){
        blockCount = count;
        blocks = new SDK_MONITORWALL_BLOCK[blockCount];
        for(int i=0; i<blockCount; ++i){
            blocks[i] = new SDK_MONITORWALL_BLOCK(uiOutputCount);
        }
    }
}

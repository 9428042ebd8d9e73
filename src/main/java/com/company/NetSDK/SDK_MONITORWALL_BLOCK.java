/*
 * One screen block of a wall: fixed 128-byte name, description and device buffers, a rect, an 8 by
 * 6 grid of section entries and an output list sized by the constructor argument. Every grid cell
 * and output slot is filled, so none is null after construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 显示墙屏信息
 */
public class SDK_MONITORWALL_BLOCK implements Serializable {
    private static final long serialVersionUID = 1L;
    public int blockId; // 屏Id
    public int blockType; // 屏类型
    public int channelNo; // 通道号
    public byte[] name = new byte[128]; // 名称
    public byte[] description = new byte[128]; // 描述
    public SDK_RECT rect = new SDK_RECT(); // 屏的区域
    public byte[] deviceName = new byte[128]; // 设备名称
    public SDK_TSECT[][] sections = new SDK_TSECT[8][6]; // 小格区域
    public int outputCount;                 // 显示信息数目
    public SDK_MONITORWALL_OUTPUT[] outputs; // 显示信息

    public SDK_MONITORWALL_BLOCK(int uiOutputCount){
        for(int i=0; i<8; ++i){
            for(int j=0; j<6; ++j){
                sections[i][j] = new SDK_TSECT();
            }
        }
        outputCount = uiOutputCount;
        // A negative uiOutputCount throws at this allocation; zero gives an empty outputs array
        // and skips the loop below.
        outputs = new SDK_MONITORWALL_OUTPUT[outputCount];
        for (int i = 0; i < uiOutputCount; i++) {
            outputs[i] = new SDK_MONITORWALL_OUTPUT();
        }
    }
}

/*
 * Static-detection settings: enable and sensitivity bytes, an hour range and duration, a handling
 * mode with a linked alarm handler, per-channel names and a grid of time sections, all allocated
 * in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:静态检测配置信息
 */
public class SDK_STATIC_DETECT_CFG_EX implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte enable; // 使能
    public byte sensitivity; // 灵敏度
    public short startHour; // 开始时间
    public short endHour; // 结束时间
    public short duration; // 持续时间
    public int mode; // 事件处理方式
    public SDK_MSG_HANDLE_EX handler; //报警联动
    public byte[][] nameBuffers; // 通道名称
    public SDK_TSECT[][] sections; // 布防时间段
    public SDK_STATIC_DETECT_CFG_EX() {
        // 32 names of 32 bytes each, 1024 bytes in all.
        this.nameBuffers = new byte[32][32];
        // 7 × 6 = 42 SDK_TSECT cells, each created by the loop below so none is null.
        this.sections = new SDK_TSECT[7][6];
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 6; j++) {
                this.sections[i][j] = new SDK_TSECT();
            }
        }
        this.handler = new SDK_MSG_HANDLE_EX();
    }
}

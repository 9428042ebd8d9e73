/*
 * Video-loss alarm settings: an enable byte, an SDK_MSG_HANDLE handler and a 7 × 6 grid of time
 * sections, all built in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:视频丢失报警配置
 */
public class SDK_VIDEO_LOST_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte enable;//  使能
    public SDK_MSG_HANDLE handler; //  事件处理
    public SDK_TSECT[][] sections;//  时间段
    public SDK_VIDEO_LOST_CFG() {
        // Each of the 42 cells gets its own SDK_TSECT, so none is null and none is shared.
        this.sections = new SDK_TSECT[7][6];
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 6; j++) {
                this.sections[i][j] = new SDK_TSECT();
            }
        }
        this.handler = new SDK_MSG_HANDLE();
    }
}

/*
 * Same layout as SDK_VIDEO_LOST_CFG, except that the handler is an SDK_MSG_HANDLE_EX.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:视频丢失报警配置
 */
public class SDK_VIDEO_LOST_CFG_EX implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte enable;//  使能
    public SDK_MSG_HANDLE_EX handler; //  事件处理
    public SDK_TSECT[][] sections;//  时间段
    /**
     * The 7 × 6 section grid is filled with 42 separate SDK_TSECT objects before the handler is
     * created.
     */
    public SDK_VIDEO_LOST_CFG_EX() {
        this.sections = new SDK_TSECT[7][6];
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 6; j++) {
                this.sections[i][j] = new SDK_TSECT();
            }
        }
        this.handler = new SDK_MSG_HANDLE_EX();
    }
}

/*
 * Burn state result: status, progress, current time, remaining time, size, speed, free space,
 * device and channel counts, per-channel and per-device arrays, and an error code.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取刻录状态操作输出参数
 */
public class NET_OUT_BURN_GET_STATE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int status;
    public int progress;
    public NET_TIME currentTime;
    public int remainTime;
    public int totalSize;
    public int speed;
    public int freeSpace;
    public int deviceCount;
    public int channelCount;
    public int[] channels;
    public NET_BURN_DEV_STATE[] devStates;
    public int errorCode;

    public NET_OUT_BURN_GET_STATE() {
        // Construction fills 32 channel slots and creates one NET_TIME and 32 NET_BURN_DEV_STATE
        // objects, so no slot starts null.
        this.channels = new int[32];
        this.currentTime = new NET_TIME();
        this.devStates = new NET_BURN_DEV_STATE[32];
        for (int i = 0; i < 32; i++) {
            this.devStates[i] = new NET_BURN_DEV_STATE();
        }
    }
}

/*
 * Start-burn parameters: device id, burn type and mode, a channel list, speed and timeout.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 开始刻录操作参数
 */
public class NET_IN_START_BURN implements Serializable {
    private static final long serialVersionUID = 1L;
    public int deviceId;
    public int burnType;
    public int burnMode;
    public int[] channels;
    public int speed; // 刻录速度
    public int timeout; // 超时时间

    public NET_IN_START_BURN() {
        // Construction allocates 32 zero-filled channel slots; the other fields start at zero.
        channels = new int[32];
    }
}

/*
 * Delete request keyed only by device name, which is held in a 256-byte zeroed buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 删除手机推送通知
 */
public class NET_MOBILE_PUSH_NOTIFY_DEL implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] deviceName; // 设备名称

    public NET_MOBILE_PUSH_NOTIFY_DEL() {
        this.deviceName = new byte[256];
    }
}

/*
 * Delete request that names a device and a server, each held in a fixed byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 删除手机推送信息配置
 */
public class NET_MOBILE_PUSH_NOTIFY_CFG_DEL implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] deviceName; // 设备名称
    public byte[] serverName; // 服务器名称

    public NET_MOBILE_PUSH_NOTIFY_CFG_DEL() {
        // Both buffers are 256 zeroed bytes.
        this.deviceName = new byte[256];
        this.serverName = new byte[256];
    }
}

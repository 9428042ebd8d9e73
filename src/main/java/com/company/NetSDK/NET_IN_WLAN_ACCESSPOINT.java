/*
 * Wraps one fixed-size byte buffer that holds the SSID for the access point query.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取无线接入信息输入参数
 */
public class NET_IN_WLAN_ACCESSPOINT implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] ssid; // 服务集标识符

    public NET_IN_WLAN_ACCESSPOINT() {
        // The buffer is allocated as 36 zero bytes, so a write past index 35 throws
        // ArrayIndexOutOfBoundsException.
        this.ssid = new byte[36];
    }
}

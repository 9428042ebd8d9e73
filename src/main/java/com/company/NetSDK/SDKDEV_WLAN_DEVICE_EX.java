/*
 * Details a scanned wireless network: SSID and MAC buffers of 36 and 18 bytes made in the
 * constructor, byte status codes, and int rate and frequency.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_WLAN_DEVICE_EX implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] ssid;                   // SSID值
    public byte[] macAddress;             // Mac地址
    /**
     * Byte fields are signed in Java, so values above 127 read as negative.
     */
    public byte signal; // 信号强度
    public byte channel;  // 信道
    public int rate;                      // 连接速率 单位:KB/S
    public int  frequency;                // 工作频率 单位:MHz
    public byte encryption; // 加密方式
    public byte authMode; 	// 认证方式
    public byte linkState; // 联网状态
    
    public SDKDEV_WLAN_DEVICE_EX() {
        ssid = new byte[32 + 4];
        macAddress = new byte[17 + 1];
    }
}

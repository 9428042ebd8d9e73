/*
 * Holds a vehicle Wi-Fi link's settings: an enable byte, five 128-byte buffers for SSID, password,
 * IP, netmask and DNS server made in the constructor, and int mode, channel, security and signal.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_VEHICLE_WIFI_CONFIG implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte enable;              // 是否启用
    public byte[] ssid;              // SSID
    public byte[] password;          // 密码
    public byte[] ipAddress;         // ip地址
    public byte[] netmask;           // 子网掩码
    public byte[] dnsServer;
    public int mode;              // wifi的模式
    public int channel;           // 信道
    public int security;          // 安全设置
    public int signal;            // 信号强度
    
    public SDKDEV_VEHICLE_WIFI_CONFIG() {
        ssid = new byte[128];
        password = new byte[128];
        ipAddress = new byte[128];
        netmask = new byte[128];
        dnsServer = new byte[128];
    }
}

/*
 * Holds the current wireless link: SSID, password and a table of four WEP keys made in the
 * constructor, plus int link settings and a DHCP flag byte.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_WLAN_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] ssid;                       // SSID值 
    public int channel;                        // 信道
    public int security;                       // 安全设置
    public int signal;                         // 信号强度
    public int rate;                           // 连接速率 单位:KB/S
    public int linkState;                      // 联网状态
    public byte[]   password;                     // WAP/WPA-PSK方式时的密钥
    public byte[][] wepKeys; // 密钥表
    public int ipMode;                         // IP模式 DHCP/静态
    public byte dhcpFlag;                         // 设备是否在动态获取IP
    
    public SDKDEV_WLAN_INFO() {
        ssid = new byte[32 + 4];
        // Allocates a 4 by 32 array in one step, so all four 32-byte key rows already exist.
        wepKeys = new byte[4][32];
        password = new byte[128]; // WAP/WPA密钥   
    }
}

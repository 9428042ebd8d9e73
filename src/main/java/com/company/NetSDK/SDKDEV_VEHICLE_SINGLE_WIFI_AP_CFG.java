/*
 * Holds one Wi-Fi access point's settings: five 128-byte buffers for SSID, password, gateway, IP
 * and netmask created in the constructor, plus int and byte settings that all start at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_VEHICLE_SINGLE_WIFI_AP_CFG implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean enable;              // 是否启用
    public byte[] ssid;              // SSID
    public byte[] password;             // 密码
    public byte[] gateway;              // 网关地址
    public byte[] ipAddress;            // ip地址
    public byte[] netmask;              // 子网掩码
    public int channel;           // 信道
    public int securityMode;          // 加密模式
    public int retryCount;
    public int timeout;          /*超时时间单位秒*/
    /**
     * A Java byte is signed, so values above 127 read back as negative numbers.
     */
    public byte priority;
    public int frequency;            //工作频率 单位：MHz
    public int rate;                 //连接速率 单位:KB/S
    public int signal;             //信号强度
    public int mode;               //工作模式
    public int bandwidth;          //频段带宽
    
    public SDKDEV_VEHICLE_SINGLE_WIFI_AP_CFG() {
        ssid = new byte[128];
        password = new byte[128];
        gateway = new byte[128];
        ipAddress = new byte[128];
        netmask = new byte[128];
    }
}

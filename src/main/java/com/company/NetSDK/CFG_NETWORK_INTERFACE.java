/*
 * Holds one network interface: name, addresses, mask, gateway, two DNS buffers, DHCP, PPPoE and
 * IPv6 flags, speed, duplex, MTU and a link-check flag.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_NETWORK_INTERFACE implements Serializable {
    private static final long serialVersionUID = 1;
    public byte[]                name              = new byte[128]; // 接口名称
    public byte[]                ipAddress         = new byte[256]; // ip地址
    public byte[]                macAddress        = new byte[256];         // MAC地址
    public byte[]                netmask           = new byte[256]; // 子网掩码
    public byte[]                gateway           = new byte[256]; // 网关
    /**
     * Two DNS slots of 256 bytes each, addressed as dnsServers[0] and dnsServers[1].
     */
    public byte[][]              dnsServers        = new byte[2][256]; // 域名服务器
    public boolean               enableDhcp;           // 是否启用Dhcp
    public boolean               enablePppoe;           // 是否启用PPPOE
    public int                   speed;                     // 速度配置
    public int                   duplex;           // 双工配置
    /**
     * The MTU defaults to zero, and no range is checked here.
     */
    public int                   mtu;                    // 最大传输单元（MTU)
    public boolean               enableIpv6;             // 是否启用IPv6
    public boolean               enableLink;               // 是否检测网线连接状态
}

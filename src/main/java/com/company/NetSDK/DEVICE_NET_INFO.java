/*
 * Holds one device's network settings as public fields. The text-like values are fixed-size byte
 * buffers rather than strings, so callers must fit values to each buffer length and decode the
 * bytes themselves.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEVICE_NET_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nPort; // 设备端口号
    public byte bType; // 设备类型
    public byte bProtocol; // 使用的协议
    public byte bFlags; // 通信标志
    public byte bReserved; // 保留字
    public byte[] ipAddress = new byte[16]; // 设备IP地址
    public byte[] subnetMask = new byte[16]; // 设备子网
    public byte[] gateway = new byte[16]; // 设备网关
    public byte[] deviceName = new byte[40]; // 设备名称
    public byte[] password = new byte[32]; // 设备密码
}

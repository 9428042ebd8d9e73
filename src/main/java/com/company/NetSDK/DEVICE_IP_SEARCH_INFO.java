/*
 * Holds a fixed table of 256 byte buffers, 64 bytes each, plus a count field, all zero-filled on
 * creation.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEVICE_IP_SEARCH_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    // 设备IP信息缓冲区
    public byte[][] deviceIpData = new byte[256][64];
    // 设备个数
    public int nDeviceCount;
}

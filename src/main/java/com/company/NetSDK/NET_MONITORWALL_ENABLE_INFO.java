/*
 * Pairs an enable flag with a wall name stored as raw bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电视墙使能信息
 */
public class NET_MONITORWALL_ENABLE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean enable; // 是否使能
    public byte[] wallName; // 电视墙名称

    public NET_MONITORWALL_ENABLE_INFO() {
        // The name buffer is 128 zeroed bytes.
        this.wallName = new byte[128];
    }
}

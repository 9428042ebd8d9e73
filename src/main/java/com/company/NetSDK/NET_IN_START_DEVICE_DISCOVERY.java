/*
 * Carries a listening port and a flag word used to start device discovery.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 开始设备发现操作参数
 */
public class NET_IN_START_DEVICE_DISCOVERY implements Serializable {
    private static final long serialVersionUID = 1L;
    public int port; // 监听端口
    public int flags; // 标志位
}

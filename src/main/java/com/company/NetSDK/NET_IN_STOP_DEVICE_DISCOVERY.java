/*
 * Carries only the int search handle used to stop device discovery.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 停止设备发现操作参数
 */
public class NET_IN_STOP_DEVICE_DISCOVERY implements Serializable {
    private static final long serialVersionUID = 1L;
    public int searchHandle; // 查询句柄
}

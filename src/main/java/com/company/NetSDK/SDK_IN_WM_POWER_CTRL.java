/*
 * Serializable power-control input: wall id, force flag, device name string and an integer power
 * mode passed through as given.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_WM_POWER_CTRL implements Serializable {
    private static final long serialVersionUID = 1L;
    public int wallId;           // 显示器Id
    public boolean force;         // 是否强制断电
    public String deviceName; // 设备名
    public int powerMode; // 电源状态控制
}

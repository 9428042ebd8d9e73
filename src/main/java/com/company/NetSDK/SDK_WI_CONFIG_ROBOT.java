/*
 * Same shape as SDK_WI_CONFIG_ALARM_OUT: a 64-byte name and a 64-byte description, allocated on
 * construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:机器人配置信息
 */
public class SDK_WI_CONFIG_ROBOT implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] nameBuffer; // 名称
    public byte[] descBuffer; // 描述
    public SDK_WI_CONFIG_ROBOT() {
        this.nameBuffer = new byte[64];
        this.descBuffer = new byte[64];
    }
}

/*
 * Holds an alarm prompt's name and description, each a 64-byte buffer the constructor allocates.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:报警提示配置信息
 */
public class SDK_WI_CONFIG_ALARM_OUT implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] nameBuffer; // 报警提示名称
    public byte[] descBuffer; // 报警提示描述
    public SDK_WI_CONFIG_ALARM_OUT() {
        this.nameBuffer = new byte[64];
        this.descBuffer = new byte[64];
    }
}

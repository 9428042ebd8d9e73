/*
 * Holds a trigger mode and trigger source as 16-bit shorts, range -32768 to 32767.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:触发模式控制
 */
public class TRIGGER_MODE_CONTROL implements Serializable {
    private static final long serialVersionUID = 1L;
    public short triggerMode; // 触发模式
    public short triggerSource; // 触发源
}

/*
 * One mapping entry from a logical channel number to a physical channel number.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 逻辑通道和物理通道的映射
 */
public class NET_LOGIC_CHANNEL_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int logicChannel; // 逻辑通道号
    public int physicalChannel; // 物理通道号
}

/*
 * Pairs an enable flag with an int duration; with no constructor, both start as false and zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_URGENCY_RECORD_CFG implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean enable;             // 是否启用
    public int duration;              // 持续时间,单位s
}

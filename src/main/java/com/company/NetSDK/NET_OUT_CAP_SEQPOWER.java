/*
 * Holds one int channel count for the sequential power capability.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_CAP_SEQPOWER implements Serializable {
    private static final long serialVersionUID = 1L;
    public int channel; // 通道数
}

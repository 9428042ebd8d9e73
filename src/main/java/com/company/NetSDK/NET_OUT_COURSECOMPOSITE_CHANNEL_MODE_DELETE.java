/*
 * Result of deleting channel modes: a count and a 64-slot array of channel numbers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public final class NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_DELETE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int count;
    public int[] channelIds; // 通道号

    public NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_DELETE() {
        // count is left at Java's default of zero.
        this.channelIds = new int[64];
    }
}

/*
 * Result of getting channel modes: a count, 64 channel numbers and 64 pre-built mode entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public final class NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_GET implements Serializable {
    private static final long serialVersionUID = 1L;
    public int count;
    public int[] channelIds; // 通道号
    public NET_COMPOSITECHANNELMODE_INFO[] modes;

    public NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_GET() {
        this.count = 0;
        // Both arrays have 64 slots, and each mode entry is created here, so none starts null.
        this.channelIds = new int[64];
        this.modes = new NET_COMPOSITECHANNELMODE_INFO[64];
        for (int i = 0; i < 64; i++) {
            this.modes[i] = new NET_COMPOSITECHANNELMODE_INFO();
        }
    }
}

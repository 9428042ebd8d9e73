/*
 * Result of adding course composite channel modes: a count and 64 pre-built result entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public final class NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_ADD implements Serializable {
    private static final long serialVersionUID = 1L;
    public int count;
    public NET_COURSECOMPOSITE_CHANNEL_MODE_ADD_RESULT[] results;

    public NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_ADD() {
        // count starts at zero, and all 64 result slots are created so none is null. count is not
        // tied to the array length.
        this.count = 0;
        this.results = new NET_COURSECOMPOSITE_CHANNEL_MODE_ADD_RESULT[64];
        for (int i = 0; i < 64; i++) {
            this.results[i] = new NET_COURSECOMPOSITE_CHANNEL_MODE_ADD_RESULT();
        }
    }
}

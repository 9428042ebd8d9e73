/*
 * Carries a window id, an index and a count-sized array of SDK_SPLIT_SOURCE entries built in the
 * constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置预拉流信息
 */
public class NET_IN_SPLIT_SET_PREPULLSRC implements Serializable {
    private static final long serialVersionUID = 1L;
    public int winId;
    public int index;
    public int sourceCount;
    public SDK_SPLIT_SOURCE[] sources;

    public NET_IN_SPLIT_SET_PREPULLSRC(int sourceCount) {
        this.sourceCount = sourceCount;
        // There is no guard here: 0 gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        this.sources = new SDK_SPLIT_SOURCE[sourceCount];
        for (int i = 0; i < sourceCount; i++) {
            this.sources[i] = new SDK_SPLIT_SOURCE();
        }
    }
}

/*
 * Holds a window id, mode, name, position, enable flag and a source count; the constructor uses
 * that count to size two parallel arrays, sourceIds and sources.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 分屏设置多画面源信息
 */
public class NET_IN_SPLIT_SET_MULTI_SOURCE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int winId;
    public int mode;
    public String name;
    public int x;
    public int y;
    public boolean enabled;
    public int sourceCount;
    public int[] sourceIds;
    public SDK_SPLIT_SOURCE[] sources;

    public NET_IN_SPLIT_SET_MULTI_SOURCE(int sourceCount) {
        this.sourceCount = sourceCount;
        // A count of zero or less skips allocation and leaves both arrays null. A count of 3 gives
        // three id slots and three new SDK_SPLIT_SOURCE objects.
        if (sourceCount > 0) {
            this.sourceIds = new int[sourceCount];
            this.sources = new SDK_SPLIT_SOURCE[sourceCount];
            for (int i = 0; i < sourceCount; i++) {
                this.sources[i] = new SDK_SPLIT_SOURCE();
            }
        }
    }
}

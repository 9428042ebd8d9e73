/*
 * Holds a wall tour collection: 64 tour-name buffers of 128 bytes each, an index and an interval.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_MONITORWALL_COLLECTION_TOUR_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public byte[][]              tourNames         = new byte[64][128]; // 轮巡名称
    public int                   index;                  // 索引
    public int                   interval;             // 间隔
}

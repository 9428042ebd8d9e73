/*
 * Describes one rectangular block: id, type, a 64-byte description, and 128 statistic window
 * entries created by the constructor, with windowCount kept apart from the array length.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_BLOCK_COLLECTION implements Serializable {
    private static final long serialVersionUID = 1L;

    public int blockId;                                          // 矩形块号
    public int type;                                             // 类型
    public byte[] description = new byte[64]; // 描述
    public int windowCount;                                      // 窗口数量
    public SDK_WINDOW_COLLECTION[] windows = new SDK_WINDOW_COLLECTION[128]; // 统计窗口
    
    public SDK_BLOCK_COLLECTION() {
    	for(int i = 0; i < 128; i ++) {
    		windows[i] = new SDK_WINDOW_COLLECTION();
    	}
    }
}

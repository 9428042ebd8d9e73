/*
 * Keeps 512 int enable flags; the SDK_DEV_FUNC values, 0 to 60, all fall inside that range as
 * indexes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_DEV_ENABLE_INFO
 * 设备功能使能信息
 */
public class SDK_DEV_ENABLE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
        public int[]           enableFlags;         // 是否使能，与SDK_DEV_FUNC对应
        public SDK_DEV_ENABLE_INFO() {
        	enableFlags = new int[512]; 
        }
}

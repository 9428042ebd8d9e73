/*
 * Pairs a window id with its Z order depth; both start at 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:窗口深度
 */
public class SDK_WND_ZORDER implements Serializable {
    private static final long serialVersionUID = 1L;
    public int windowId; // 窗口id
    public int zOrder; // 窗口深度
}

/*
 * Input for resizing a window: the open-window fields plus the target window id, with rect
 * pre-allocated and topmost defaulting to false.
 */
package com.company.NetSDK;

import java.io.Serializable;

 /**
 * 设置窗口矩形
 */
 public class SDK_IN_SPLIT_SET_RECT implements Serializable {
    private static final long serialVersionUID = 1L;
    public int splitId;        // 分屏Id
    public int windowId;           // 窗口Id
    public SDK_RECT rect = new SDK_RECT();    // 窗口矩形
    public boolean topmost;               // 是否最前端
 }

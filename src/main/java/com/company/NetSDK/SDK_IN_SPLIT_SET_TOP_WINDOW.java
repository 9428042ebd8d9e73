/*
 * Serializable input naming the split screen and window id to bring to the front.
 */
package com.company.NetSDK;

import java.io.Serializable;

 /**
 * 设置最前端窗口
 */
 public class SDK_IN_SPLIT_SET_TOP_WINDOW implements Serializable {
    private static final long serialVersionUID = 1L;
    public int splitId;            // 分屏Id
    public int windowId;           // 窗口Id
 }

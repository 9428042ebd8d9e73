/*
 * Input for opening a window; rect is pre-allocated, so callers fill its fields without creating
 * one, and topmost defaults to false.
 */
package com.company.NetSDK;

import java.io.Serializable;

 /**
 * 打开窗口
 */
 public class SDK_IN_SPLIT_OPEN_WINDOW implements Serializable {
    private static final long serialVersionUID = 1L;
    public int splitId;            // 分屏Id
    public SDK_RECT rect = new SDK_RECT(); // 窗口矩形
    public boolean topmost;               // 是否最前端
 }

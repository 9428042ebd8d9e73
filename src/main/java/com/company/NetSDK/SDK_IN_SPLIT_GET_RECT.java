/*
 * Serializable input naming a split screen and window whose rectangle is queried.
 */
package com.company.NetSDK;

import java.io.Serializable;

 /**
 * 获取窗口矩形
 */
 public class SDK_IN_SPLIT_GET_RECT implements Serializable {
    private static final long serialVersionUID = 1L;
    public int splitId;        // 分屏Id
    public int windowId;       // 窗口Id
 }

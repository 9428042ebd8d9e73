/*
 * Serializable input holding just the split-screen id whose windows are listed.
 */
package com.company.NetSDK;

import java.io.Serializable;

 /**
 * 获取分屏窗口
 */
 public class SDK_IN_SPLIT_GET_WINDOWS implements Serializable {
    private static final long serialVersionUID = 1L;
    public int splitId;            // 分屏Id
 }

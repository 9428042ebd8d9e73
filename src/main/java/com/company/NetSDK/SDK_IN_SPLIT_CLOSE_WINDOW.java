/*
 * Serializable input naming, by integer ids, a split screen and the window in it to close.
 */
package com.company.NetSDK;

import java.io.Serializable;

 /**
 * 关闭窗口
 */
 public class SDK_IN_SPLIT_CLOSE_WINDOW implements Serializable {
    private static final long serialVersionUID = 1L;
    public int splitId;            // 分屏Id
    public int windowId;           // 窗口Id
 }

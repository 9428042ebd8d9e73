/*
 * Carries a data block for one screen; data is never allocated here and size is not tied to its
 * length, so the caller sets both.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_CTRL_DECTV_SCREEN implements Serializable {
    private static final long serialVersionUID = 1L;
    public int              screenId;           // 屏号 
    public int              size;               // 数据大小 
    public byte[]           data;               // 数据 
    public byte             flag;               // 数据类型标志
}

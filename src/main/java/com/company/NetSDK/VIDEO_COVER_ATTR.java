/*
 * A video mask block: a rectangle created in the constructor, an int colour and byte type, level
 * and enable values.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:视频遮挡属性信息
 */
public class VIDEO_COVER_ATTR implements Serializable {
    private static final long serialVersionUID = 1L;
    public SDK_RECT rect; // 矩形框
    public int  colorValue; // 颜色值
    public byte  blockType; // 块类型
    public byte  levelValue; // 级别
    public byte  enabled; // 是否启用
    public VIDEO_COVER_ATTR() {
        this.rect = new SDK_RECT();
    }
}

/*
 * Describes an encode widget's size, font size and alignment bytes, and its screen position. The
 * constructor creates rect, so it is never null initially.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 *SDK_ENCODE_WIDGET
 * 编码组件
 */
public class SDK_ENCODE_WIDGET implements Serializable{
    private static final long serialVersionUID = 1L;
    /** 显示宽度 */
    public int width;
    /** 显示高度 */
    public int height;
    /** 字体大小 */
    public byte fontSize;
    /** 对齐方式 */
    public byte alignment;
    /** 显示位置 */
    public SDK_RECT rect;
    public SDK_ENCODE_WIDGET(){
        rect = new SDK_RECT();
    }
}

/*
 * Holds one color as four separate int channels, alpha, blue, green and red, with no packing and
 * no range checks.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 *颜色叠加结构
 */
public class SDK_COLOR_RGBA implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 颜色透明值
     */
    public int alpha;
    /**
     * 颜色蓝值
     */
    public int blue;
    /**
     * 颜色绿值
     */
    public int green;
    /**
     * 颜色红值
     */
    public int red;
}

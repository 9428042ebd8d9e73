/*
 * Holds one light attribute: an enable flag, eight label buffers and eight value buffers of 128
 * bytes each, plus interval, duration and brightness integers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_LIGHTATTRIBUTE implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;                   // 是否启动
    public byte[][]              labels            = new byte[8][128]; // 标签
    public byte[][]              values            = new byte[8][128]; // 灯光参数值
    /**
     * The interval, duration and brightness integers default to zero, and no range is checked
     * here.
     */
    public int                   interval;               // 同一标签最小等待时间
    public int                   duration;           // 每次闪灯/转灯时间
    public int                   brightness;          // 灯光明暗

}

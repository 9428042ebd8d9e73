package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:抓图参数
 */
public class SNAP_PARAMS implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * All fields are plain ints and default to 0 until set.
     */
    public int channel; // 抓图通道
    public int interval; // 时间间隔
    public int snapType; // 抓图类型
    public int count; // 抓图数量
    public int quality; // 图片质量
    public int size; // 图片大小
}

/*
 * Carries a window id, a tour mode, a tour name and an interval; every field starts as zero or
 * null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置分屏当前画面轮巡信息
 */
public class NET_IN_SPLIT_SET_TOUR implements Serializable {
    private static final long serialVersionUID = 1L;
    public int winId;
    public int tourMode;
    public String tourName;
    public int intervalTime;
}

/*
 * Carries a window id plus a work-mode type and name, all starting at Java's default values.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置分屏工作模式信息
 */
public class NET_IN_SPLIT_SET_WORK_MODE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int winId;
    public int modeType;
    public String modeName;
}

/*
 * Carries a window id, a name, a z-order value and a layer; there is no constructor, so nothing is
 * preset.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置子窗口在z轴顺序信息
 */
public class NET_IN_SPLIT_SET_ZORDER implements Serializable {
    private static final long serialVersionUID = 1L;
    public int winId;
    public String name;
    public int zOrder;
    public int layer;
}

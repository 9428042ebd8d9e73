/*
 * Fisheye settings for a device channel and window. The constructor builds both nested parameter
 * objects, so neither starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置鱼眼参数输入参数
 */
public class NET_IN_WM_SET_FISH_EYE_PARAM implements Serializable {
    private static final long serialVersionUID = 1L;
    public String deviceId;
    public int channel;
    public int windowId; // 窗口ID
    public int fisheyeMode;
    public int installMode;
    public NET_WM_SET_FISHEYE_INIT_PARAM initParam;
    public NET_WM_SET_FISHEYE_EPTZ_PARAM eptzParam;
    
    public NET_IN_WM_SET_FISH_EYE_PARAM(int regionCount) {
        // regionCount goes straight to the init-parameter constructor; the EPTZ part is built
        // without a size.
        this.initParam = new NET_WM_SET_FISHEYE_INIT_PARAM(regionCount);
        this.eptzParam = new NET_WM_SET_FISHEYE_EPTZ_PARAM();
    }
}

/*
 * Pairs a wall id with the tour status callback object; the callback starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 关注轮巡状态输入参数
 */
public class NET_IN_WM_ATTACH_TOUR implements Serializable {
    private static final long serialVersionUID = 1L;
    public int wallId;
    public CB_fMonitorWallTourStatusCallBack statusCallback; // 轮巡状态回调
}

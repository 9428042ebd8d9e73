/*
 * Plain holder for a video group: support flag, group id and the number of channels it includes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:视频组配置信息
 */
public class SDK_VIDEOGROUP_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean enabled; // 是否支持
    public int groupId; // 视频组ID
    public int channelCount; // 所包含通道个数
}

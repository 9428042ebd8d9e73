/*
 * Carries a channel and a stream type for the video input capability query.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 视频输入能力输入参数
 */
public class NET_IN_VIDEOIN_CAPS implements Serializable {
    private static final long serialVersionUID = 1L;
    public int channel;
    public int streamType;
}

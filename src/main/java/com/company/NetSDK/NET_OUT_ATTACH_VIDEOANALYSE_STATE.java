/*
 * Holds one 64-bit handle as the video analysis subscription result.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 订阅视频分析状态输出参数
 */
public class NET_OUT_ATTACH_VIDEOANALYSE_STATE implements Serializable {
    private static final long serialVersionUID = 1L;
    public long handle;
}

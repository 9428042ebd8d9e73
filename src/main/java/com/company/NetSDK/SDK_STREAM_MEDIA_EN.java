/*
 * Wraps a single int media-stream enable value, 0 until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:码流信息
 */
public class SDK_STREAM_MEDIA_EN implements Serializable {
    private static final long serialVersionUID = 1L;
    public int mediaType; // 媒体流使能
}

/*
 * Plain holder of four int audio format values; there is no constructor logic, so every field
 * starts at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_TALKDECODE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int encodeType;             // 音频格式
    public int sampleRate;                // 采样率
    public int bitRate;               // 位宽
    public int channels;              // 通道数
}

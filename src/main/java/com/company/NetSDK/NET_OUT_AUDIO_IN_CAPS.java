/*
 * Holds the recording device channel count and the audio sample format as two ints.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取音频输入能力输出参数
 */
public class NET_OUT_AUDIO_IN_CAPS implements Serializable {
    private static final long serialVersionUID = 1L;
    public int channel; // 录音设备的路数
    public int audioType; // 音频采样格式
}

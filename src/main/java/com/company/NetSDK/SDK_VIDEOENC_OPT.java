package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:视频编码信息
 */
public class SDK_VIDEOENC_OPT implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * byte fields hold -128 to 127, so a frame rate of 200 would wrap to -56 when cast. bitRate
     * and the audio rates are int.
     */
    public byte compression; // 压缩方式
    public byte resolution; // 分辨率
    public byte bitRateControl; // 位率控制
    public byte quality; // 画面质量
    public byte frameRate; // 帧率
    public byte gopLength; // GOP大小
    public byte profile; // H.264 编码级别
    public int bitRate; // 码流大小
    public byte smartCodec; // 是否启用智能编码
    public byte audioEnable; // 0 不开启声音编码 1 开启声音编码
    public byte audioCodec; // 音频压缩格式
    public byte audioChannels; // 音频声道
    public int audioBitRate; // 音频码流大小
    public int audioSampleRate; // 音频采样率
    public byte snapMode; // 快照模式
    public byte snapQuality; // 快照质量
    public int reserved; // 保留字节
}

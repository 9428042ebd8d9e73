package com.company.NetSDK;

import java.io.Serializable;

/**
 * The byte buffers total 208 bytes: three 16-byte credentials, two 64-byte strings and 32
 * reserved.
 */
public class DEV_ENCODER_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int nChannel; // 通道号
	/**
	 * These are single-byte codes. Java bytes are signed, so values above 127 read as negative.
	 */
	public byte bStreamType; // 码流类型
	public byte bCompression; // 编码类型
	public int nWidth; // 视频宽度
	public int nHeight; // 视频高度
	public byte bFrameRate; // 帧率
	public byte bBitrateType; // 码率类型
	public int nBitrate; // 码流大小
	public int nGop; // GOP帧数
	public byte bQuality; // 视频质量
	public byte bAudioEnable; // 使能音频
	public byte bAudioType; // 音频编码
	public byte bAudioChannel; // 音频通道
	public byte bSmartCodec; // 智能编码
	public byte[] szDeviceName = new byte[16]; // 设备名称
	public byte[] szUserName = new byte[16]; // 用户名
	public byte[] szPassword = new byte[16]; // 密码
	public byte[] szUrl = new byte[64]; // Url地址
	public byte[] szPath = new byte[64]; // 路径
	public byte[] szReserved = new byte[32]; // 保留字节
	public int nVideoFps; // 视频帧率
	public int nAudioBitrate; // 音频码率
}

/*
 * Describes one TV output and its sixteen decode sources, and the constructor fills every encoders
 * slot so each source can be written in place.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_DECODER_TV implements Serializable {
	private static final long serialVersionUID = 1L;
	public int nTvType; // 端子类型
	public boolean bEnable; // 能否使用
	public int nChannelCount; // 通道数量
	public byte bStandard; // 制式
	public byte[] tvReserved = new byte[10]; // 保留字节
	public int nOutputMode; // 输出分割模式
	public DEV_ENCODER_INFO[] encoders = new DEV_ENCODER_INFO[16]; // 解码通道源信息

	/**
	 * The loop bound is a literal 16, so it has to change together with the size of the encoders
	 * array.
	 */
	public DEV_DECODER_TV() {
		for (int i = 0; i < 16; i++) {
			encoders[i] = new DEV_ENCODER_INFO();
		}
	}
}

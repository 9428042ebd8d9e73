/*
 * Holds per-stream counts and a table of 128 encoder entries, and the constructor creates each
 * entry so every slot can be filled in place.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_ENCODER_CFG_EX implements Serializable {
	private static final long serialVersionUID = 1L;
	public int nChannelCount; // 通道数量
	public byte bMainStream; // 主码流数量
	public byte bSubStream; // 辅码流数量
	public byte bSnapStream; // 抓图流数量
	public byte bThirdStream; // 第三码流数量
	public DEV_ENCODER_INFO[] encoders = new DEV_ENCODER_INFO[128]; // 编码通道源信息

	public DEV_ENCODER_CFG_EX() {
		// The bound is a literal 128 and must be kept equal to the encoders array length.
		for (int i = 0; i < 128; i++) {
			encoders[i] = new DEV_ENCODER_INFO();
		}
	}
}

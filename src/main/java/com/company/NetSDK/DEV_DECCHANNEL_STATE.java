/*
 * Describes one decode channel's state with byte-sized type and mode codes, a 16-byte device
 * buffer and two integer stream values.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_DECCHANNEL_STATE implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte bChannelType; // 通道类型
	public byte bWorkMode; // 工作模式
	public byte bStreamType; // 码流类型
	public byte[] szDevice = new byte[16]; // 设备信息
	public int nResolution; // 分辨率
	public int nBitrate; // 码率
}

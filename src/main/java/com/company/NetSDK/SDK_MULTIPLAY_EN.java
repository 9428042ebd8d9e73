/*
 * Serializable preview request: a zero-based channel number and an integer stream type.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 实时预览支持多种格式的码流
 */
public class SDK_MULTIPLAY_EN implements Serializable {
	private static final long serialVersionUID = 1L;
	public int       	  	ChannelNo;            // 取哪个通道号的图像,从0开始
	public int       	  	StreamType;           // 码流类型
}

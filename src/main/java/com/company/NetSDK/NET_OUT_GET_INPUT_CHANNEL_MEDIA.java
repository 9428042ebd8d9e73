/*
 * Serializable holder of a count and a zero-filled int array of 64 channels.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_INPUT_CHANNEL_MEDIA implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int count; // 数组个数
	public int[] channels = new int[64];// 输出数组。源输入通道号，数组大小为 CHANNEL_MAX
}

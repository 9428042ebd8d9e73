/*
 * Serializable holder of a count and a zero-filled 64-slot int array of channel numbers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_COMPOSITE_PREVIEW_CHANNEL implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int count;                   // 数组个数
    public int[] channels = new int[64]; // 通道号
}

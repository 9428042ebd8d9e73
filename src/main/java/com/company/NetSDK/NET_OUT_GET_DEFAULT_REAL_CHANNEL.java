/*
 * Serializable holder of a count plus a zero-filled 64-entry int channel array.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_DEFAULT_REAL_CHANNEL implements Serializable {
	private static final long serialVersionUID = 1L;
	public int count; // 数组个数
    public int[] channels = new int[64]; // 通道号
}

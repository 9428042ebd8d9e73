/*
 * Serializable holder pairing an int mode with a zero-filled 64-slot int array of channel numbers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public final class NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_MODIFY implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mode;// 模式
	public int[] channels = new int[64]; // 通道号
	
	public NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_MODIFY() {
		mode = 0;
	}
}

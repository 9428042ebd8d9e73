/*
 * Serializable holder of one channel id plus a zero-filled 64-entry int array of per-channel
 * states.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSERECORD_GETINFO implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int channelId; // 通道号
	public int[] recordStates = new int[64]; // 对应通道录像状态:0-不录像，1-录像
}

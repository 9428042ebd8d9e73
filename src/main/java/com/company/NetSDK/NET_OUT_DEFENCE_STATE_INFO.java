/*
 * Serializable holder of one channel number and a zero-filled 128-entry int array of bit-field
 * states.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_DEFENCE_STATE_INFO implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int channel; // 传感器通道（防区编号）
	public int[] states = new int[128]; // 防区参数 ,每个int值用bit位表示,从低到高依次为:0-普通，1-旁路，
}

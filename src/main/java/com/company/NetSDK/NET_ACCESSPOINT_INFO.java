/*
 * Serializable access point record with a channel, a type and two work patterns.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 接入点信息
 */
public class NET_ACCESSPOINT_INFO implements Serializable {

	private static final long			serialVersionUID	= 1L;
	public int							channel;										// 通道号
	public int							type;											// 模式  0-AP  1-STA
	public NET_AP_WORKPATTERN[]			workPatterns		= new NET_AP_WORKPATTERN[2];

	/**
	 * The loop bound of 2 matches the array length. Each pattern receives dataNum, which its own
	 * constructor uses to size an address filter list, so both filters get dataNum entries.
	 */
	public NET_ACCESSPOINT_INFO(int dataNum) {
		for (int i = 0; i < 2; i++) {
			workPatterns[i] = new NET_AP_WORKPATTERN(dataNum);
		}
	}

}

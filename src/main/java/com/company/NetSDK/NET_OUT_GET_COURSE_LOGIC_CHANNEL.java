/*
 * Serializable holder of a count and a 64-slot logic channel array that the constructor fills so
 * no slot is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_COURSE_LOGIC_CHANNEL implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int count; // 逻辑通道数
	public NET_LOGIC_CHANNEL_INFO[] logicChannels = new NET_LOGIC_CHANNEL_INFO[64]; // 逻辑通道信息 
	public NET_OUT_GET_COURSE_LOGIC_CHANNEL() {
		// 逻辑通道个数, 最大为64
		for( int i = 0; i < logicChannels.length; i++ ) {
			logicChannels[i] = new NET_LOGIC_CHANNEL_INFO();
		}
	}
}

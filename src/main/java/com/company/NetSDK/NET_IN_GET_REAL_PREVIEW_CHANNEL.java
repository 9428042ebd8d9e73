/*
 * Input for reading a window's live-preview channels: a window index plus a fixed block of 64
 * channel-info slots.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 获取窗口实时预览通道信息 */
public class NET_IN_GET_REAL_PREVIEW_CHANNEL implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/** 窗口索引号 */
	public int channel;
	
	/** 窗口通道信息 */
	public NET_LOGIC_CHANNEL_INFO channels[] = new NET_LOGIC_CHANNEL_INFO[64];
	
	
	/**
	 * Creates an object for every slot, so no element of channels is null once construction
	 * finishes.
	 */
	public NET_IN_GET_REAL_PREVIEW_CHANNEL() {
		for(int i=0; i< channels.length;i++)
		{
			channels[i] = new NET_LOGIC_CHANNEL_INFO();
		}
	}
}

/*
 * Input binding a window to channels: 64 channel IDs and 64 channel-info objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 设置窗口实时预览通道信息 */
public class NET_IN_SET_BLIND_REAL_CHANNEL  implements Serializable {
	private static final long serialVersionUID = 1L;
	
	
	/** 设置窗口与通道的绑定关系 */
	public int windowId;
	
	/** 取值范围[-1, 64] -1 代表为未绑定 */
	public int[] channelIds = new int[64];
	
	/** 窗口通道信息 */
	public NET_LOGIC_CHANNEL_INFO channels[] = new NET_LOGIC_CHANNEL_INFO[64]; 
	
	
	/**
	 * Creates every channels entry so none starts null; channelIds stays all zeros until the
	 * caller sets it.
	 */
	public NET_IN_SET_BLIND_REAL_CHANNEL() {
		for(int i=0; i<channels.length;i++)
		{
			channels[i] = new NET_LOGIC_CHANNEL_INFO();
		}
	}
}

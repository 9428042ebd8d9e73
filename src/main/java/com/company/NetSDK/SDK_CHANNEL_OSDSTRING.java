/*
 * Holds on-screen text settings for a channel: an enable flag, six position values and six text
 * lines.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 *SDK_CHANNEL_OSDSTRING
 *通道OSD字符叠加配置信息
 */
public class SDK_CHANNEL_OSDSTRING implements Serializable {
    private static final long serialVersionUID = 1L;
    // 是否启用。
	public boolean 	       	enable; 						
	// 叠加位置
	public int	[]          position;    	
	// 文本内容。
	public char	[] []       text;
	public SDK_CHANNEL_OSDSTRING() {
		position = new int[6];
		// Six rows of 20 chars each, the same count as the six position slots.
		text     = new char[6][20];
	}
}

/*
 * Packet frame with an id and four content entries, all created at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SNIFFER_FRAME implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public SDK_SNIFFER_FRAMEID frameId;      
	public SDK_SNIFFER_CONTENT[] contents = new SDK_SNIFFER_CONTENT[4];  // 数据包内容
	
	public SDK_SNIFFER_FRAME() {
		frameId = new SDK_SNIFFER_FRAMEID();
		for (int i = 0; i < 4; i++) {
			contents[i] = new SDK_SNIFFER_CONTENT();
		}
	}	
}

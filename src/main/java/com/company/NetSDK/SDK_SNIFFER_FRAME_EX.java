/*
 * Same layout as SDK_SNIFFER_FRAME but with eight content entries, all created at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SNIFFER_FRAME_EX implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public SDK_SNIFFER_FRAMEID frameId;            					 // 数据包编号
	public SDK_SNIFFER_CONTENT[] contents = new SDK_SNIFFER_CONTENT[8]; // 数据包内容
	
	public SDK_SNIFFER_FRAME_EX() {
		frameId = new SDK_SNIFFER_FRAMEID();
		for (int i = 0; i < 8; i++) {
			contents[i] = new SDK_SNIFFER_CONTENT();
		}
	}	
}

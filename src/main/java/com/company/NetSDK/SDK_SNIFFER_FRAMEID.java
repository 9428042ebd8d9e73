/*
 * Frame id holding 16 data bytes, a timestamp and a sequence number.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SNIFFER_FRAMEID implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public byte[] data = new byte[16];   
	public int timestamp;         	
	public int sequence;         	
}

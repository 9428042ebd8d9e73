/*
 * One packet content entry: an offset and a length, 12-byte source and target buffers, and a type
 * and flags.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SNIFFER_CONTENT implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int offset;         	
	public int length;         	
	public byte[] source = new byte[12];    
	public byte[] target = new byte[12]; 
	public int type;              
	public int flags;         	
}

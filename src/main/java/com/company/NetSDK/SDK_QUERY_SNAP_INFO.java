/*
 * One snapshot query record: indexes, start and end times, a count, a type and fixed byte buffers
 * (128, 16, 16 and 32 bytes).
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_QUERY_SNAP_INFO implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	public int index;               
	public int channel;              
	public int startTime;          
	public int endTime;            
	public int count;              //  产生快照数目
	public int type;             
	public byte[] path = new byte[128];
	public byte[] plate = new byte[16];
	public byte[] device = new byte[16]; 
	public byte[] reserved = new byte[32];
}

/*
 * Snapshot query result with 16 pre-created record slots.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SNAP_ATTR_EN implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	public int count;               //  实际查询到的记录数
	public SDK_QUERY_SNAP_INFO[] snapInfos;
	
	public SDK_SNAP_ATTR_EN() {
		snapInfos = new SDK_QUERY_SNAP_INFO[16];
		// count gives how many of the 16 filled slots hold real records.
		for(int i=0; i<16; i++) {
			snapInfos[i] = new SDK_QUERY_SNAP_INFO();
		}
	}
}

/*
 * Maps one recording channel to its storage points.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_RECORDTOSTORAGEPOINT_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;

	public int         		channel;                ///< 录像来自的通道号
	public CFG_STORAGEPOINT_INFO[]  points;                  ///< 存储点信息

	/**
	 * Fills all 32 slots with CFG_STORAGEPOINT_INFO objects, and each of those allocates three
	 * 256-byte buffers.
	 */
	public CFG_RECORDTOSTORAGEPOINT_INFO(){
		points = new CFG_STORAGEPOINT_INFO[32];
		for (int i = 0; i < points.length; i++) {
			points[i] = new CFG_STORAGEPOINT_INFO();
		}
	}
}

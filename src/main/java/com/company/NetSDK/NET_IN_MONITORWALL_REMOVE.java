/*
 * Removal input: a wall ID and a zero-filled 32-by-128 byte table allocated at construction, one
 * name per row.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_MONITORWALL_REMOVE  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int wallId;	// 监视墙ID
	
	public byte[][] names; //每行保存一个要删除的监视墙名 MONITOR_WALL_MAX_NAME_LEN = 128  MONITOR_WALL_MAX_NUM = 32
	
	public NET_IN_MONITORWALL_REMOVE() {
		this.names = new byte[32][128];
	}
}

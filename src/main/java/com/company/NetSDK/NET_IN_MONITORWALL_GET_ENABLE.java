/*
 * Input for wall enable info: a wall ID and a zero-filled 32-by-128 byte table, one wall name per
 * row, allocated in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_MONITORWALL_GET_ENABLE  implements Serializable {
	private static final long serialVersionUID = 1L;
	public int wallId; // 监视墙ID
	
	public byte[][] enableInfo; //每行保存一个监视墙名 MONITOR_WALL_MAX_NAME_LEN = 128  MONITOR_WALL_MAX_NUM = 32

	public NET_IN_MONITORWALL_GET_ENABLE() {
		enableInfo = new byte[32][128];
	}
}

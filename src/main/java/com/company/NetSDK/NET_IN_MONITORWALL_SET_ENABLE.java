/*
 * Set-enable input: a wall ID and 32 enable-info objects, each created by the constructor, so no
 * slot starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_MONITORWALL_SET_ENABLE  implements Serializable {
	private static final long serialVersionUID = 1L;
	public int wallId; // 监视墙ID
	
	public NET_MONITORWALL_ENABLE_INFO[] enableInfos = new NET_MONITORWALL_ENABLE_INFO[32]; //监视墙使能信息 MONITOR_WALL_MAX_NUM = 32
	
	public NET_IN_MONITORWALL_SET_ENABLE() {
		for (int i = 0; i < 32; i++) {
			enableInfos[i] = new NET_MONITORWALL_ENABLE_INFO();
		}
	}
}

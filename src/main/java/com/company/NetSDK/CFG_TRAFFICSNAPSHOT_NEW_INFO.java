/*
 * Wraps eight snapshot configurations, each pre-built by the constructor, alongside a separate
 * snapshotTotal count field.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 交通抓拍新配置结构
 * 
 */

public class CFG_TRAFFICSNAPSHOT_NEW_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	// 抓图配置个数
	public int snapshotTotal;
	// 抓图配置
	public CFG_TRAFFICSNAPSHOT_INFO snapshots[] = new CFG_TRAFFICSNAPSHOT_INFO[8];
	
	public CFG_TRAFFICSNAPSHOT_NEW_INFO() {
		for(int i = 0; i < 8; i++) {
			snapshots[i] = new CFG_TRAFFICSNAPSHOT_INFO();
		}
	}
}

/*
 * Holds a MAC-and-IP filter with a type, two counts, a flags word and two lists of 512 entries
 * each.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * MACIP 过滤配置设备端
 * 
 */
public class SDKDEV_MACIPFILTER_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public int filterType;			// 过滤类型
	public int filterCount;			// MAC地址过滤条目 
	public int allowCount;			// MACIP允许访问的的总数
	public int flags;				// 标识
	public MACIP_INFO[] allowList;     // 允许访问IP列表，过滤类型为允许时起作用
	public MACIP_INFO[] denyList;      // 禁止访问IP列表，过滤类型为禁止时起作用
	
	public SDKDEV_MACIPFILTER_CFG() {
		allowList = new MACIP_INFO[512];
		denyList = new MACIP_INFO[512];
		// One loop fills both lists, creating 1024 MACIP_INFO objects in total, so no index holds
		// null.
		for(int i = 0; i < 512; i++) {
			allowList[i] = new MACIP_INFO();
			denyList[i] = new MACIP_INFO();
		}
		
	}	
}

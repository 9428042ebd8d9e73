/*
 * Holds a MAC filter type and entry count, plus allow and deny MACFILTER_INFO lists. The
 * constructor creates both lists, so neither starts as null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * MAC过滤配置
 * 
 */
public class SDKDEV_MACFILTER_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	public int filterType;			// 过滤类型
	public int filterCount;				// MAC过滤条目 
	public MACFILTER_INFO allowList;     // 允许访问IP列表，过滤类型为允许时起作用
	public MACFILTER_INFO denyList;      // 禁止访问IP列表，过滤类型为禁止时起作用
	
	public SDKDEV_MACFILTER_CFG() {
		allowList = new MACFILTER_INFO();
		denyList = new MACFILTER_INFO();
	}
}

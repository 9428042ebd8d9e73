/*
 * Holds an IP filter type and entry count with separate allow and deny lists. The constructor
 * creates both list objects, so either one can be filled directly.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * IP过滤配置
 * 
 */
public class SDKDEV_IPIFILTER_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	public int filterType;			// 过滤类型
	public int filterCount;				// IP过滤条目 
	public IPIFILTER_INFO allowList;     // 允许访问IP列表，过滤类型为允许时起作用
	public IPIFILTER_INFO denyList;      // 禁止访问IP列表，过滤类型为禁止时起作用
	
	public SDKDEV_IPIFILTER_CFG() {
		allowList = new IPIFILTER_INFO();
		denyList = new IPIFILTER_INFO();
	}
}

/*
 * Input that picks a tour strategy and which of its sources to return, by name or by index; as a
 * Java int, 0xFFFFFFFF is -1.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 获取轮巡源 */
public class NET_IN_GET_TOUR_SOURCE implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 轮巡策略id */
	public int tourId;
	
	/** 轮巡源名称,为空时有效轮巡源按轮巡顺序返回 */
	public String sourceName;
	
	/** 期望获取的轮巡源的索引，0xFFFFFFFF 表示获取所有轮巡源*/
	public int sourceIndex;
}

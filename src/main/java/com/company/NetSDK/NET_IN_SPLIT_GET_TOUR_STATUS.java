package com.company.NetSDK;

import java.io.Serializable;

/** 获取轮巡状态 */
public class NET_IN_SPLIT_GET_TOUR_STATUS  implements Serializable {
	/**
	 * For splitId and tourId, 0xFFFFFFFF is -1 as a Java int, meaning all.
	 */
	private static final long serialVersionUID = 1L;
	/** 分割策略id，取值范围[0, 1023], 0xFFFFFFFF 表示所有轮巡策略 */
	public int splitId;
	
	/** 轮巡名称,取值范围[0, 32], 为空表示所有轮巡策略 */
	public String tourName;
	
	/** 轮巡策略id,取值范围[0, 1023], 0xFFFFFFFF 表示所有轮巡策略 */
	public int tourId;
}

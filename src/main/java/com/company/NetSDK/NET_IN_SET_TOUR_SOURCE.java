/*
 * Tour-source input whose source array is sized by the constructor and filled with fresh objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 设置轮巡源 */
public class NET_IN_SET_TOUR_SOURCE  implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 轮巡策略id */
	public int tourId;
	
	/** 分割策略id,取值范围[0, 1023]，此分割策略Id是轮巡方案包括的分割Id */
	public int splitId;
	
	/** 业务源个数 */
	public int sourceCount;
	
	/** 长度取值范围[0,sourceCount] */
	public SDK_SPLIT_SOURCE[] sources;
	
	/**
	 * sources.length equals sourceCount right after construction; a negative count throws
	 * NegativeArraySizeException.
	 */
	public NET_IN_SET_TOUR_SOURCE(int sourceCount) {
		this.sourceCount = sourceCount;
		this.sources = new SDK_SPLIT_SOURCE[this.sourceCount];
		for (int i = 0; i < sources.length; i++) {
			sources[i] = new SDK_SPLIT_SOURCE();
		}
	}
}

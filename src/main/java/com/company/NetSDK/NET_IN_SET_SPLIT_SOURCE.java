/*
 * Split-source input whose source array is sized and filled by the constructor from the source
 * count.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 设置分割源 */
public class NET_IN_SET_SPLIT_SOURCE  implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/** 窗口ID */ 
	public int windowId;
	
	/** 分割策略id,取值范围[0, 1023], 0xFFFFFFFF 表示所有分割场景 */ 
	public int splitId;
	
	/** 场景名称 */
	public String name;
	
	/** 加密模式 - 0 - 不加密, 1 - SM4, 2 - AES128, 3 - AES256 */
	public int mode;
	
	/** 业务源个数,取值范围已通过OPTION_SPLIT_ATTR.uiMaxSourceCount获取 */
	public int sourceCount;
	
	/** 长度取值范围[0, sourceCount] */
	public SDK_SPLIT_SOURCE[] sources;
	
	
	/**
	 * A count of 3 gives three non-null sources and 0 gives an empty array. A negative count
	 * throws NegativeArraySizeException.
	 */
	public NET_IN_SET_SPLIT_SOURCE(int sourceCount) {
		this.sourceCount = sourceCount;
		this.sources = new SDK_SPLIT_SOURCE[this.sourceCount];
		for (int i = 0; i < sourceCount; i++) {
			this.sources[i] = new SDK_SPLIT_SOURCE(); 
		}
	}
}

package com.company.NetSDK;

import java.io.Serializable;

public class SDK_RECT implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	/**
	 * Coordinates are 64-bit longs, unlike the int x and y in SDK_POINT.
	 */
	public long left;                                // 左   坐标  
	public long top;                                 // 上   坐标
	public long right;                               // 右   坐标
	public long bottom;                              // 下   坐标
}

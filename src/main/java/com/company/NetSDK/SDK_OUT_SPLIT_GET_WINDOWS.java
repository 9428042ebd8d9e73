/*
 * Window collection result whose collection object is created at construction, so it is never null
 * on a new instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_OUT_SPLIT_GET_WINDOWS implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public SDK_BLOCK_COLLECTION collection; // 窗口集合
	
	public SDK_OUT_SPLIT_GET_WINDOWS() {
		collection = new SDK_BLOCK_COLLECTION();
	}
}

/*
 * Window rectangle result whose rect is created at construction, so it can be read or filled
 * without a null check.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_OUT_SPLIT_GET_RECT implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public SDK_RECT rect;         	// 窗口位置
	
	public SDK_OUT_SPLIT_GET_RECT() {
		rect = new SDK_RECT();
	}
}

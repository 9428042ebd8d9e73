/*
 * Result of setting window order: a count, a matching array of z-order entries and a result code.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_OUT_SPLIT_SET_TOP_WINDOW implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int   count;
	public SDK_WND_ZORDER[] zOrders;        	// 窗口位置
	public int   result;                        // 结果
	
	/**
	 * count and zOrders.length start equal to num, and every slot is filled; a negative num throws
	 * NegativeArraySizeException.
	 */
	public SDK_OUT_SPLIT_SET_TOP_WINDOW(int num) {
		count = num;
		zOrders = new SDK_WND_ZORDER[count];
		for (int i = 0; i < count; i++){
			zOrders[i] = new SDK_WND_ZORDER();	
		}
	}
}

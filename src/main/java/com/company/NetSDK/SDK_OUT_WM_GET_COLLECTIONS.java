/*
 * Collection list result with a total, a count and an array of collections sized and filled at
 * construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_OUT_WM_GET_COLLECTIONS implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int total;         	
	public int count;
	public SDK_MONITORWALL_COLLECTION[] collections;
	
	/**
	 * With num 0 the array is empty; a negative num throws NegativeArraySizeException.
	 */
	public SDK_OUT_WM_GET_COLLECTIONS(int num) {
		count = num;
		collections = new SDK_MONITORWALL_COLLECTION[count];
		for (int i = 0; i < count; i++) {
			collections[i] = new SDK_MONITORWALL_COLLECTION();
		}
	}
}

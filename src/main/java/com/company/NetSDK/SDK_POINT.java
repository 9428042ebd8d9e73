/*
 * Plain integer x/y pair.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_POINT implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int x;
	public int y;
}

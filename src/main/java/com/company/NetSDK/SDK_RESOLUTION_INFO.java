/*
 * Width and height stored as 16-bit shorts.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_RESOLUTION_INFO implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public short width;
	public short height;
}

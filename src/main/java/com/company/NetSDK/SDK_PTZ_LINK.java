/*
 * Pair of integer type and value.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_PTZ_LINK implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int type;              
	public int value;         	
}

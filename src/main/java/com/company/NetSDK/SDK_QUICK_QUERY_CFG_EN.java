/*
 * Wraps a single char value.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_QUICK_QUERY_CFG_EN implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public char value; 
}

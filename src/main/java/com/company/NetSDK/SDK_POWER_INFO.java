/*
 * Enabled flag and integer value for one power entry.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_POWER_INFO implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public boolean enabled;        
	public int value;         	
}

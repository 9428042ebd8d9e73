/*
 * Holds only 8 reserved bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SIG_CARWAY_INFO_EX implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;

	public byte[] reserved = new byte[8];
}

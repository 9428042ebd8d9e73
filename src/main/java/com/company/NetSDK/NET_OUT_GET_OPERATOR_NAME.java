/*
 * Serializable holder of one 64-byte buffer, zero-filled at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_OPERATOR_NAME implements Serializable { 
	private static final long serialVersionUID = 1L;

	public byte[] name = new byte[64]; // 操作人姓名
}

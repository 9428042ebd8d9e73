/*
 * Serializable holder of a name string that starts null, an int type code and two zero-filled byte
 * buffers of 32 and 64 bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_DESCRIPTION_FOR_RESET_PWD implements Serializable { 
	private static final long serialVersionUID = 1L;
	public String name;
	public int type; // 实际的验证类型，0-SDK，1-DEV_EVENT_RESET_PWD_ERROR_INFO上报，2-HTTP
	public byte[] keyBuffer = new byte[32];  // 密钥
	public byte[] valueBuffer = new byte[64]; // 值
}

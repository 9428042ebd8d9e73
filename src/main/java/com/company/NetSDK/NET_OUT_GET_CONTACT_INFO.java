/*
 * Serializable holder of two zero-filled byte buffers, 32 and 64 bytes long.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_CONTACT_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte[] name = new byte[32]; // 联系人
	public byte[] address = new byte[64]; // 联系地址
}

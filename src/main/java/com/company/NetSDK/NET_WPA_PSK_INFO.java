/*
 * Wraps a single 64-byte buffer for key content, zero-filled on creation.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WPA_PSK_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte[] psk = new byte[64];			// 密钥内容字符串
}

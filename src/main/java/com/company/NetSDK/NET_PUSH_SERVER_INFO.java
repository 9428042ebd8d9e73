/*
 * Holds a port and a 1024-byte address buffer, allocated when constructed.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_PUSH_SERVER_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int port;
	public byte[] address;
	public NET_PUSH_SERVER_INFO() {
		this.address = new byte[1024];
	}
}

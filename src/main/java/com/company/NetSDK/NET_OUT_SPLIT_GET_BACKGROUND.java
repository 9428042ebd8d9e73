/*
 * Holds an enabled flag and a 256-byte background buffer allocated up front, so it starts
 * non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SPLIT_GET_BACKGROUND implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean enabled;
	public byte[] background;
	public NET_OUT_SPLIT_GET_BACKGROUND() {
		this.background = new byte[256];
	}
}

/*
 * Holds an index and a 64-byte name buffer allocated in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_PTZ_PRESET implements Serializable {
	private static final long serialVersionUID = 1L;
	public int index;
	public byte[] name;
	public NET_PTZ_PRESET() {
		this.name = new byte[64];
	}
}

/*
 * Holds three int counters and two byte buffers, each preallocated at 128 bytes so neither is null
 * after construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_PWD_SPECI implements Serializable {
	private static final long serialVersionUID = 1L;
	public int size;
	public int total;
	public int index;
	public byte[] oldPassword; //老密码
	public byte[] newPassword;//新密码
	public NET_OUT_PWD_SPECI() {
		this.oldPassword = new byte[128];
		this.newPassword = new byte[128];
	}
}

/*
 * Holds two support flags, four int limits and two 128-byte charset buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_USER_MNG_GETCAPS implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean supportsAdd;
	public boolean supportsModify;
	public int maxUsers;
	public int maxGroups;
	public int maxRights;
	public int maxPasswordLength;
	public byte[] userCharset; //用户名字符集
	public byte[] groupCharset;//用户组名字符集
	
	public NET_OUT_USER_MNG_GETCAPS() {
		// Both buffers are allocated here so neither is null; the flags and limits default to
		// false and zero.
		this.userCharset = new byte[128];
		this.groupCharset = new byte[128];
	}
}

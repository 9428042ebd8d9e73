/*
 * Stores cascade login credentials as fixed-size byte buffers that the constructor allocates: 128
 * bytes each for user name and password, and 48 for the token.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_CASCADE_AUTHENTICATOR
 * 级联认证信息
 */
public class SDK_CASCADE_AUTHENTICATOR implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[]	username;	// 用户名
    public byte[]	password;	// 密码		
	public byte[]	token;		// 用户token值
    public SDK_CASCADE_AUTHENTICATOR() {
    	username = new byte[128];
		password = new byte[128];	
		token	 = new byte[48];
    }
}

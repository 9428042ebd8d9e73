/*
 * Bandwidth-control input: an access-type byte, a 40-byte user-name buffer and a 16-byte IP
 * address buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 设置带宽控制的内容 */
public class NET_IN_NETACCESS  implements Serializable {
	private static final long serialVersionUID = 1L;
		
	/** 访问类型*/
	public byte accessType;
	
	/** 用户名*/	
	public byte[] userName = new byte[40];
	
	/** IP地址 */
	public byte[] address = new byte[16];
}

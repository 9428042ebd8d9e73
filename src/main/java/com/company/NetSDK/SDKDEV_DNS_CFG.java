/*
 * Holds the preferred and alternate DNS server entries as byte buffers, which the constructor
 * allocates at 16 zero bytes each.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * DNS配置结构体
 * 
 */
public class SDKDEV_DNS_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public byte[]				preferredDns;		// DNS 服务器1    
	public byte[]				alternateDns;		// DNS 服务器2
	
	public SDKDEV_DNS_CFG() {
		preferredDns	= new byte[16];
		alternateDns	= new byte[16];
	}
}

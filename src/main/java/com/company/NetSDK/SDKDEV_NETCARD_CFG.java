/*
 * Holds a network card index and up to 128 IP address strings, each in a 32-byte row of a
 * zero-filled array.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 支持网卡的IP地址配置扩展
 * 
 */
public class SDKDEV_NETCARD_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public int   	              cardIndex;//                           网卡索引
	public byte[][]	          addresses;//	                   ip地址，最多支持128个ip
	
	
	public SDKDEV_NETCARD_CFG() {		
		
		addresses = new byte[128][32];
	}
	
}

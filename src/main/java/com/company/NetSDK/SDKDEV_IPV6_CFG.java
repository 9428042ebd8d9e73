/*
 * Holds IPv6 settings: an enable flag, a prefix length and five address strings kept as byte
 * buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * IPV6配置
 * 
 */
public class SDKDEV_IPV6_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean enabled;       // 是否启用IPV6
	public byte[] ipAddress;      // IP地址用户指定地址前缀
	public int prefixLength;			  // 前缀长度
	public byte[] gateway;        // 网关(字符串方式)
	public byte[] dnsServer;      // DNS服务器地址
	public byte[] linkLocalAddress;           // 链路本地IP
	public byte[] tempAddress;
	
	public SDKDEV_IPV6_CFG() {
		// The address buffer is 44 bytes while the other four are 40, so size each string copy to
		// its own buffer's length.
		ipAddress = new byte[44];
		gateway = new byte[40];
		dnsServer = new byte[40];
		linkLocalAddress = new byte[40];
		tempAddress = new byte[40];
	}
}

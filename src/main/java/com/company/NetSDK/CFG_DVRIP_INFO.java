/*
 * Holds network service settings, including ten registration-server entries that the constructor
 * creates so every slot is non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 网络服务配置
 */
public class CFG_DVRIP_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public CFG_DVRIP_INFO()
	{
		// The bound comes from servers.length, so resizing the array keeps the loop correct.
		for(int i=0;i<servers.length;i++)
			servers[i] = new CFG_REGISTER_SERVER_INFO();

	}
	/**
	 * 服务器地址
	 */
	public byte[] ipAddress = new byte[256];

	/**
	 * TCP端口号
	 */
	public int tcpPort;

	/**
	 * SSL端口号
	 */
	public int sslPort;

	/**
	 * HTTP端口号
	 */
	public int httpPort;

	/**
	 * 是否启用
	 */
	public boolean enabled;

	/**
	 * 超时时间
	 */
	public int timeout;

	/**
	 * 最大连接数
	 */
	public int maxConnections;

	public int port;

	public CFG_REGISTER_SERVER_INFO[] servers = new CFG_REGISTER_SERVER_INFO[10];

	public int mobilePort; // 移动侦听端口

}

/*
 * Register server settings: an enable flag, a port, a main address and a list of further servers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_REGISTER_SERVER_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;

	public boolean            enable;		        ///< Register server使能
	public int       	      port;                ///< 端口
	public byte[]                 address;             ///< IP地址或域名
	public CFG_SERVER_INFO[]      servers;             ///< Register server 信息列表

	/**
	 * Allocates the 256-byte address and fills all ten server slots, and each slot gets its own
	 * 256-byte address buffer.
	 */
	public CFG_REGISTER_SERVER_INFO(){
		address = new byte[256];
		servers = new CFG_SERVER_INFO[10];
		for (int i = 0; i < servers.length; i++) {
			servers[i] = new CFG_SERVER_INFO();
		}
	}
}

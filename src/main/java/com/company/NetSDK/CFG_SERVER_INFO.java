/*
 * One server entry: a port and a 256-byte address buffer that the constructor allocates.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_SERVER_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;
	public byte[]       address;             ///< 地址或域名
	public int        port;                ///< 端口

	public CFG_SERVER_INFO(){
		address = new byte[256];
	}
}

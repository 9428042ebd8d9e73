/*
 * Describes one remote server with a port, a protocol byte, a 32-byte name and a 60-byte path;
 * both buffers start zero-filled.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_SERVER_INFO implements Serializable{
	private static final long serialVersionUID = 1L;

	public int		            port;             //端口号

	public byte	            	protocol;         //服务类型

	public byte[]	            serverName;       //服务器名字      

	public byte[]	            serverPath;       //服务器路径，根据远程服务类型不同而不同
	
	public SDKDEV_SERVER_INFO() {
		serverName = new byte[32];
		serverPath = new byte[60];
	}
}

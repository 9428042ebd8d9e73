/*
 * Holds one DDNS server entry: switches, interval, protocol, port, and fixed-length byte buffers
 * for names, address, credentials and ids.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * DDNS服务器配置参数结构体
 *
 */
public class SDK_DDNS_SERVER_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	public byte     index;                                  // 启用的服务器地址
	public boolean    enable;									// 是否使能
	public int	    interval;								// 保活/轮询间隔
	public int		    protocol;								// 连接设备的协议
	public byte[]	    userName;								// 注册用户名
	public byte[]	    serverAddress;							// 服务器地址
	public int		    serverPort;								// 服务器端口
	public byte[]	    domainName;								// 域名
	public byte[]	    password;								// 注册密码
	public byte[]	    alias;									// Alias
	public byte[]	    deviceId;								// 设备ID
	public byte[]      reserved;                               // 保留字节
	/**
	 * Allocates every byte buffer at a fixed length, from 32 to 256 bytes, so no buffer field is
	 * null after construction; content longer than a buffer cannot fit in it.
	 */
	public SDK_DDNS_SERVER_CFG() {
		userName = new byte[32];
		serverAddress = new byte[256];
		domainName = new byte[256];
		password = new byte[64];
		alias = new byte[32];
		deviceId = new byte[32];
		reserved = new byte[60];		
	}
}

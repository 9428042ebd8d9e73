/*
 * Holds SIP registration settings: enable and TLS flags, local and remote ports, expiry and
 * heartbeat periods, and the transport type. It also holds the user name, server, proxy, password,
 * realm, display name and registration time. The constructor allocates each text buffer and
 * creates the time object.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SIP配置结构体
 * 
 */
public class SDKDEV_SIP_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean	 		 enabled;				 // 是否启用SIP Force:1                              
	public int		 		 localPort;				 // 本地端口， Force:2  UDP                                         
	public int		 	  	 remotePort;			 // 远程端口， Force:5080 UDP                                       
	/**
	 * Measured in seconds; with the forced value of 3600, a registration lasts one hour.
	 */
	public int				 expireTime;			 // 注册有效时间, Force: 3600 单位(秒)                                  
	public boolean			 tlsEnabled;			 // TLS支持，Force:0
	public int				 heartbeatInterval;		 // 心跳周期  Force:60(s)                                            
	public int				 transportType;			// 传输协议 0：UDP，1：TCP Force:0
	public byte[]			 userName;				// 用户名
	public byte[]			 serverAddress;			// 服务器地址                            
	public byte[]			 proxyAddress;			// 代理服务器SIP地址                              	
	public byte[]			 password;				// 用户密码                                                    
	public byte[]			 realm;				    // 用户域 	                                                      
	/**
	 * This buffer is 128 bytes while userName has only 64, so a name copied from userName always
	 * fits.
	 */
	public byte[]			 displayName;			// 注册名,与username一致
	public NET_TIME          registerTime;          // 服务器上注册时间

	public SDKDEV_SIP_CFG() {
		userName = new byte[64];
		serverAddress = new byte[128];
		proxyAddress = new byte[128];
		password = new byte[64];
		realm    = new byte[128];
		displayName  = new byte[128];
		registerTime = new NET_TIME();
	}
}

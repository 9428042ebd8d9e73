package com.company.NetSDK;

import java.io.Serializable;

/**
 * 客户端连接的设备状态信息
 */
public class NET_CLIENT_STATE implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					type;										// 0客户端已登录 1客户端已注销 2客户端开始预览 3客户端停止预览 4客户端开始回放 5客户端停止回放 6客户端开始升级 7客户端停止升级
	public int					state;										// 登录类型 :smart是0,其他是1
	/**
	 * Fixed 16-byte buffers for name, IP and MAC, allocated with the object.
	 */
	public byte[]				name				= new byte[16];			//	连接客户端的name
	public byte[]				ipAddress			= new byte[16];			//	连接客户端的IP地址
	public byte[]				macAddress			= new byte[16];			// 连接客户端的Mac地址
}

/*
 * RTSP output settings as plain fields: enable and auth flags, a port, a channel, a stream type
 * and a transport type, all zero or false by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_RTSP_INFO_OUT  implements Serializable{
	private static final long serialVersionUID = 1L;

	public boolean            enable;           // 是否使能
	public int         		  port;             // 端口号
	public boolean            auth;             // 认证标志位
	public int         channel;          // 通道号
	public int         streamType;       // 码流类型
	public int         transport;        // 传输协议类型
}

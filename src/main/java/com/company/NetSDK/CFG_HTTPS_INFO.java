package com.company.NetSDK;

import java.io.Serializable;

/**
 *  HTTPS配置结构体
 *
 */
public class CFG_HTTPS_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean enabled;	// 是否使能
	public byte[] server = new byte[128];	// 服务器地址
	/**
	 * Only 8 bytes, so the protocol name must fit in that space.
	 */
	public byte[] protocol = new byte[8];	// 协议http/https
	public byte[] host = new byte[64]; // 主机名
	public int port;	// 服务端口
	public byte[] user = new byte[64];	// 用户名
	/**
	 * Fixed 64-byte buffer, so a longer password cannot be stored.
	 */
	public byte[] password = new byte[64];	// 用户密码
	public int timeout;	// 网络超时时间
	public byte[] path = new byte[64];	// 路径
	public byte[] keyFile = new byte[128];	// SSL证书的Key文件路径
	public byte[] certFile = new byte[128];	// SSL证书的Cert文件路径
	public byte[] caFile = new byte[128];	// SSL证书的CA文件路径
	public byte[] url = new byte[128];		//URL地址

}

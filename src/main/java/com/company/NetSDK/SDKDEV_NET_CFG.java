/*
 * Holds the main network settings of a device: host name, two Ethernet ports, service ports, and
 * remote hosts for DNS, NTP, FTP, SMTP, DDNS, PPPoE and NFS. It also holds the gateway, the domain
 * name and the mail settings. The constructor builds every nested object and buffer, so callers
 * can fill fields straight away.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 域名解析配置
 * 
 */
public class SDKDEV_NET_CFG implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public byte[]				hostName;		// 主机名称 
	public SDK_ETHERNET[]		ethernets;		// 以太网口信息
	/**
	 * The service ports are shorts, so a port above 32767, such as 40000, reads back negative;
	 * mask it with 0xFFFF.
	 */
	public short				httpPort;      	// HTTP 服务端口
	public short				tcpPort;		// TCP 服务端口
	public short				udpPort;        // UDP 服务端口
	public SDK_REMOTE_HOST		primaryDns;		// DNS 服务器1
	public SDK_REMOTE_HOST		secondaryDns;	// DNS 服务器2
	public SDK_REMOTE_HOST		ntpServer;		// NTP服务器
	public SDK_REMOTE_HOST		ftpServer;		// FTP服务器
	public SDK_REMOTE_HOST		smtpServer;		// SMTP服务器
	public SDK_REMOTE_HOST		ddnsServer;		// DDNS服务器
	public short				sslPort;		// SSL服务端口
	public short				maxConnections;	// 最大连接数
	public short				rtspPort;		// RTSP服务端口
	public byte[]				gateway;		// 缺省网关
    public SDK_REMOTE_HOST		pppoeServer;	// PPPoE服务器   
	public byte[]				domainName;		// 域名地址
	public SDK_REMOTE_HOST		nfsServer;		// NFS服务器 
	public SDK_MAIL_CFG         mail;		    // 邮件配置 
    
	public SDKDEV_NET_CFG() {	
		hostName 		= new byte[16];
		ethernets 		= new SDK_ETHERNET[2];
		primaryDns 		= new SDK_REMOTE_HOST();
		secondaryDns 	= new SDK_REMOTE_HOST();
		ntpServer        = new SDK_REMOTE_HOST();
		ftpServer        = new SDK_REMOTE_HOST();
		smtpServer       = new SDK_REMOTE_HOST();
		ddnsServer 		= new SDK_REMOTE_HOST();
		gateway			= new byte[16];
		pppoeServer      = new SDK_REMOTE_HOST();
		domainName       = new byte[64];
		nfsServer        = new SDK_REMOTE_HOST();
		mail             = new SDK_MAIL_CFG();
		
		// Both Ethernet slots are created here because the array allocated above starts out filled
		// with nulls.
		for(int i = 0; i < 2; i++) {
			ethernets[i] = new SDK_ETHERNET();
		}
	}
}

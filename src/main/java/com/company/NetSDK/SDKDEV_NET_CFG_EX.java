/*
 * Extended form of the network settings, with ten SDK_ETHERNET_EX entries and int service ports,
 * so port values up to 65535 fit without sign problems. As in the base form, the constructor
 * creates all the nested hosts, the buffers and the mail config.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 *  域名解析配置扩展
 * 
 */
public class SDKDEV_NET_CFG_EX implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public byte[]				hostName;		 // 主机名称 
	public SDK_ETHERNET_EX[]		ethernets;		 // 以太网口信息
	public int				httpPort;      	 // HTTP 服务端口
	public int				tcpPort;		 // TCP 服务端口
	public int				udpPort;         // UDP 服务端口
	public SDK_REMOTE_HOST		primaryDns;		 // DNS 服务器1
	public SDK_REMOTE_HOST		secondaryDns;	 // DNS 服务器2
	public SDK_REMOTE_HOST		ntpServer;		 // NTP服务器
	public SDK_REMOTE_HOST		ftpServer;		 // FTP服务器
	public SDK_REMOTE_HOST		smtpServer;		 // SMTP服务器
	public SDK_REMOTE_HOST		ddnsServer;		 // DDNS服务器
	public int				sslPort;		 // SSL服务端口
	public int		        maxConnections;	 // 最大连接数
	public int 				rtspPort;		 // RTSP服务端口
	public byte[]				gateway;		 // 缺省网关
    public SDK_REMOTE_HOST		pppoeServer;	 // PPPoE服务器
    /**
     * Used only to pad the layout and carries no setting; leave it at 0.
     */
    public int                 reserved;          // 保留字节对齐
	public byte[]				domainName;		 // 域名地址
	public SDK_REMOTE_HOST		nfsServer;		 // NFS服务器 
	public SDK_MAIL_CFG         mail;		     // 邮件配置 
    
	public SDKDEV_NET_CFG_EX() {	
		hostName 		= new byte[16];
		ethernets 		= new SDK_ETHERNET_EX[10];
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
		// The loop bound must match the array length of 10 set above; a smaller bound would leave
		// null entries.
		for(int i = 0; i < 10; i++) {
			ethernets[i] = new SDK_ETHERNET_EX();
		}
	}
}

/*
 * Holds mail server settings: send and receive ports, the server, sender and recipient addresses,
 * credentials, encryption and authentication types, a timeout, enable flags, subject, attachment
 * name and CC list. The constructor sizes every text buffer, from 64 to 256 bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 邮件服务器配置结构体 	 
 * 
 */
public class SDKDEV_MAIL_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both ports are Java shorts, so a value such as 40000 reads back negative; use port & 0xFFFF
	 * to get the unsigned number.
	 */
	public short	       sendPort;        // 邮件发送Sever 的port       
	public short		   recvPort;        // 邮件接收端口
	public byte[]          serverAddress;   // 邮件服务器地址,当为IP类型时,是IP地址字符串,当为域名时,是域名字符串  
	public byte[]          senderAddress;   // 发送者邮箱地址
	/**
	 * Several recipients share this one 128-byte buffer, joined by the separator, so the whole
	 * joined string must fit in it.
	 */
	public byte[]          recipientAddress;// 接收者邮箱地址,分隔用,分隔符组成的字符串   
	public byte[] 	       userName;          // 邮箱账户
	public byte[] 	       password;       	// 邮箱密码
	public byte            sslType;			// 邮件加密类型: 0：NONE，1：SSL，2：TLS
	public byte		       authType;		// 用户验证类型: 0：Anonymous 1：Plain 2: Login 3: NTLM 4：CRAM-MD5 5：DIGEST-MD5
	public short           timeout;         // 超时时间 s
	public byte		   	   enableFlag;   	// 是否使能，1使能, 0不使能
	public byte		   	   encryptFlag;   	// 是否使用SSL加密功能，true表示使能，false表示禁止,兼容老版本，当ssltype不为0时，为SSL加密	
    public byte[] 	       subject;         // 邮件主题  
    public byte[] 	       attachmentName;  // 附加文件名
    public byte[] 	       ccAddress;       // 抄送邮箱地址,分隔符用",",分隔符组成的字符串
    public byte[]          reserved;        // 预留
    
	public SDKDEV_MAIL_CFG() {
		serverAddress = new byte[256];
		senderAddress = new byte[256];
		recipientAddress = new byte[128];
		userName = new byte[64];
		password = new byte[64];
		subject = new byte[128];
		attachmentName = new byte[128];
		ccAddress = new byte[128];
		reserved = new byte[64];
	}
}

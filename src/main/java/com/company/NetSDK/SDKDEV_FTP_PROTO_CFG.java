/*
 * Holds FTP upload settings: a 16 by 7 grid of timed upload entries per channel, anonymous login,
 * port, server mode, transfer and delay options, and buffers for credentials, path and host.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * FTP Version 2 协议配置.
 * 
 */
public class SDKDEV_FTP_PROTO_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public SDK_FTP_UPLOAD_CFG[][]				uploadConfigs;     // 每个通道定时上传的配置,最多16个
	public boolean							anonymousLogin;    // 是否启动匿名登录,TRUE启用匿名登录 flase不启用匿名登录
	/**
	 * This is a Java short, so values above 32767, such as 65535, read back negative; mask with
	 * 0xFFFF to get the unsigned number.
	 */
	public short								port;			   // FTP server端口号,默认是21,范围1~65535
	public int								mode;			   // FTP服务器类型,0,标准FTPserver;1,指定FTPserver
	public int								flags;			   // 模式掩码，标识结构中各字段是否有效。老协议的升级字段此处由该值置0标识无效
	public byte								encryptType;	   // 加密类型 0:FTP 1:SFTP,只读
	public byte								transferMode;	   // FTP传输模式 0:自动模式 1：主动模式 2：被动模式
	public int								uploadDelay;	   // 上传延时，单位秒     0-3600  
	public byte                             passiveFlag;	   // 当传输模式是被动模式时，0:标志不改变 1:标志改变，改变结果为uPasiveMode
	public byte[] 							userName;          // 用户名
	public byte[] 							remotePath;        // 远程路径
	public byte[] 							password;          // 密码
	public byte[] 							host;              // 主机地址

	public SDKDEV_FTP_PROTO_CFG() {
		// Rows index channels 0 to 15 and each row holds 7 upload entries; the nested loop below
		// fills all 112 slots so none is null.
		uploadConfigs = new SDK_FTP_UPLOAD_CFG[16][7];
		userName = new byte[16];
		remotePath = new byte[240];
		password = new byte[64];
		host = new byte[64];
		
		for(int i = 0; i < 16; i++) {
			for(int j = 0; j < 7; j++) {
				uploadConfigs[i][j] = new SDK_FTP_UPLOAD_CFG();
			}
		}
	}
}

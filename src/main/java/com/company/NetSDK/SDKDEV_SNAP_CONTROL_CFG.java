/*
 * Holds one FTP upload control command in a 32-byte buffer allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Ftp百万数据客户端服务器上传配置控制命令
 * 
 */
public class SDKDEV_SNAP_CONTROL_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public byte[]            controlData;     // 控制命令数据
	
	public SDKDEV_SNAP_CONTROL_CFG() {
		controlData = new byte[32];
	}
}

/*
 * Holds the upload interval in seconds; it starts at 0, and the constructor sets nothing else.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Ftp百万数据客户端服务器上传配置
 * 
 */
public class SDKDEV_SNAP_UPLOAD_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public int   	        uploadInterval;                    //上传间隔;单位s
	
	public SDKDEV_SNAP_UPLOAD_CFG() {
		
	}
}

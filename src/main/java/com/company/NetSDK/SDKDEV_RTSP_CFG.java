/*
 * Holds the RTSP port as a short, so values above 32767 read back negative.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * RTSP配置
 * 
 */
public class SDKDEV_RTSP_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public short				port;             //端口号

	public SDKDEV_RTSP_CFG() {
	}
}

/*
 * Holds two values for packaging recordings, a length and a duration, both starting at 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 录像打包长度
 * 
 */
public class SDKDEV_RECORD_PACKET_CFG implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public int				packetLength;       // 长度 单位分钟      
	public int				packetTime;         // 时长 单位 毫秒
	
	public SDKDEV_RECORD_PACKET_CFG() {}
}

/*
 * One channel entry: a type code and a name kept in a fixed 64-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 通道信息结构体
 * 
 */

public class CFG_VSP_GAYS_CHANNEL_INFO implements Serializable {
	private static final long	serialVersionUID	= 1L;
	// 通道类型
	public int					channelType;
	// 通道名称
	public byte					channelName[]		= new byte[64];

}

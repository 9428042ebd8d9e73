/*
 * Serializable channel value with 64 integer motion states allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 动态检测通道状态，每个字节对应相应通道的状态: 0-无报警，1-有报警 第0个字节对应通道0 第1个字节对应通道1
 */
public class NET_CLIENT_MOTIONDETECT_STATE implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					channel;
	public int[]				motionStates		= new int[64];
}

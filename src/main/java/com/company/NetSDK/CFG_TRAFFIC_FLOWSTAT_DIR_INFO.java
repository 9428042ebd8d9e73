/*
 * Pairs a direction value with entry and exit lane names, each held in a fixed 16-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 交通流统计方向信息结构
 * 
 */

public class CFG_TRAFFIC_FLOWSTAT_DIR_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	// 方向值
	public int direction;
	// 入口车道名称
	public byte inLaneName[] = new byte[16];
	// 出口车道名称
	public byte outLaneName[] = new byte[16];
}

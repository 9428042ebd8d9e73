/*
 * Tour index and split mode with tour and sequence names, each in its own 32-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电视墙轮巡信息结构
 * 
 */

public class DEC_TOUR_COMBIN implements Serializable{
	private static final long serialVersionUID = 1L;
	// 轮巡索引
	public int tourIndex;
	// 轮巡组合名称
	public byte tourName[] = new byte[32];
	// 轮巡组合列表中的组合名称
	public byte sequenceName[] = new byte[32];
	// 组合分割模式
	public int splitMode;
}

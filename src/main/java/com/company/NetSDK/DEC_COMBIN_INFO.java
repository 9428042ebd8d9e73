/*
 * Window index and split mode for a combination, with its name in a 16-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电视墙组合信息结构
 * 
 */

public class DEC_COMBIN_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	// 窗口索引
	public int windowIndex;
	// 组合分割模式
	public int splitMode;
	// 组合名称
	public byte combinName[] = new byte[16];
}

/*
 * Holds a mode and a fixed 256-slot array of channel numbers for a multi-channel output picture.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 多通道各自输出画面
 *
 */
public class CFG_COMPOSE_CHANNEL implements Serializable{
	private static final long serialVersionUID = 1L;
	public int mode;//模式
	public int[] channels = new int[256];//每路通道号
	public int count;//有效通道数
}

/*
 * Holds serial-line settings as single bytes, so each value must fit the byte range -128 to 127.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 通信属性结构体
 *
 */
public class CFG_COMM_PROP implements Serializable{
	private static final long serialVersionUID = 1L;
	public byte baudRate;		// 波特率
	public byte dataBits;		// 数据位
	public byte stopBits;		// 停止位
	public byte parity;		// 校验位
}

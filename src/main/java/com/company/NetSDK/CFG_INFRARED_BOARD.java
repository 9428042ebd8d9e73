/*
 * Plain holder for one infrared adapter board, with a 64-byte name buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 红外转接板信息
 *
 */
public class CFG_INFRARED_BOARD implements Serializable{
	private static final long serialVersionUID = 1L;
	public int id;//转接板ID
	public int type;//模板ID
    public int channel;//通道号
	public byte[] name = new byte[64];//转接板名称
    public int keyCount;//按键个数
}

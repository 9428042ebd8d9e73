/*
 * Four single-byte serial keyboard settings: type, address, protocol and baud-rate code.
 */
package com.company.NetSDK;

import java.io.Serializable;

//NKB串口参数
public class NKB_PARAM implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte         type;           // NKB类型:
										//0-不分类 1-分体式 2-USB
	public byte         address;        // 键盘的地址(0~255)，与DIP设置地址对应
	/**
	 * Java bytes are signed, so address or protocol codes from 128 to 255 read back as negative
	 * numbers. Mask with 0xFF to recover the 0~255 value.
	 */
	public byte         protocol;       // 协议(0~255)
									// 0-- SANYI,
									// 1-- PELCO-D,
									// 2-- PELCO-P,
									// 3-- 预留
	public byte         baudRate;       // 波特率(1~15)，与DIP设置波特率对应
									// 1--1200,
									// 2--2400,
									// 3--4800,
									// 4--9600,
									// 5--19200,
									// 6--38400,
									// 7--57600,
									// 8--115200
}

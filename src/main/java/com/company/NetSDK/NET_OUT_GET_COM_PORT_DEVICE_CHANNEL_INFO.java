/*
 * Serializable holder whose constructor sets size to channelNum and allocates a zero-filled int
 * array of that length; type and count stay zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取串口链接设备前置通道信息
 */
public class NET_OUT_GET_COM_PORT_DEVICE_CHANNEL_INFO implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int type;                   // 错误码 0（无错误）:1(设备类型不存在)
	public int count;                  // 返回的通道数
	public int size;                 // 通道数组channels的最大个数
	public int[] channels;             // 外部设备连接的通道，从0开始
	
	public NET_OUT_GET_COM_PORT_DEVICE_CHANNEL_INFO(int channelNum){
		this.size = channelNum;
		// A negative channelNum throws NegativeArraySizeException.
		this.channels = new int[channelNum];
	}
}

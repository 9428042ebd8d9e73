/*
 * Signal light details, with pixel box coordinates as shorts, position as floats and a 16-byte
 * plate buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SIG_CARWAY_INFO implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public byte type;              //  交通信号灯类型
	public byte color;             //  交通信号灯颜色
	/**
	 * left and top are shorts, so values above 32767 do not fit.
	 */
	public short left;              //  交通信号灯图像外接框左坐标pixel
	public short top;               //  交通信号灯图像外接框上坐标pixel
	public float x;                 //  灯柱的坐标latitude
	public float y;                 //  灯柱的坐标longtitude
	public byte state;             //  交通信号灯状态
	public byte reserved;
	public byte[] plate= new byte[16]; // 车道关联车牌
	
}

/*
 * Serializable traffic vehicle media record holding the channel, plate text and codes, a vehicle
 * description, times, size measurements, lane, speed, coordinates and a picture path. Each text
 * field is a char array allocated at a fixed size of 16 to 260 characters, and it keeps that
 * length however much text is stored. The two NET_TIME objects are created on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class MEDIAFILE_TRAFFICCAR_INFO implements Serializable {

	private static final long	serialVersionUID		= 1L;
	public int								channel;														//	通道号
	public int								illegalCode;
	public char[]							plateNumber				= new char[128];								//号牌号码
	/**
	 * These six codes are Java bytes and therefore signed, so a stored value above 127 reads as
	 * negative; for example, 200 reads as -56.
	 */
	public byte								plateType;													// 号牌种类
	public byte								plateColor;													// 左牌颜色 
	public byte								carType;														// 车类型
	public byte								vehicleUse;													// 车使用性质
	public byte								fuelType;														// 车尾气排放标准
	public byte								brandCode;													// 车厂商代号
	public NET_TIME							startTime				= new NET_TIME();									//数据图像起始时间
	public NET_TIME							endTime					= new NET_TIME();										//数据图像结束时间
	public char[]							brand					= new char[32];											//车辆品牌
	public char[]							model					= new char[32];													//车辆型号
	public char[]							color					= new char[16];													//车身颜色
	public int								vehicleLength;												//车长   单位:dm
	public int								vehicleHeight;												//车高   单位:dm
	public int								vehicleWeight;
	public int								snapshotIndex;												//抓拍序号
	public char[]							sign					= new char[16];													//  道路标志
	public byte								plateLevel;													//号牌可信度 取值范围 0~9, 值越高可信度越高
	/**
	 * The brackets follow the name in C style, but the field is still an int array of 32 entries.
	 */
	public int								coordinates[]				= new int[32];											//坐标
	public char[]							unit					= new char[16];
	public char[]							address					= new char[32];
	public char[]							tag						= new char[16];
	public int								lane;							//Lane number
	public int								speed;							//车速 单位:km/h或mile/h
	public int								vehicleColor;
	public int								illegalType;
	public char[]							picturePath				= new char[260];
	public long								timestamp;
}

package com.company.NetSDK;

import java.io.Serializable;

/**
 * gps信息
 */
public class GPS_Info implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public double							longitude;												// 经度  UTM格式
	public double							latitude;													// 纬度  UTM格式
	public double							speed;														// 速度 km/H
	public double							direction;												// 方向
	public double							altitude;													// 海拔 m
	/**
	 * Hemisphere is given by these two flags, not by the sign of the coordinates.
	 */
	public boolean						eastLongitude;										// 是否东经
	public boolean						northLatitude;										// 是否北纬
	public int								satelliteCount;										// 可搜到卫星个数
	public NET_TIME						time					= new NET_TIME();	// 时间
	/**
	 * Fixed 50-char buffer; time and address are allocated with the object and start non-null.
	 */
	public char[]							address				= new char[50];		// 地址
}

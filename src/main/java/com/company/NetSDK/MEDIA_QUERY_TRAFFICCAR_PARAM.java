package com.company.NetSDK;

import java.io.Serializable;

public class MEDIA_QUERY_TRAFFICCAR_PARAM implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int								channel;																						//	图片所在的通道号，通道号从0开始
	public NET_TIME							startTime				= new NET_TIME();														// 起始时间
	public NET_TIME							endTime					= new NET_TIME();															//结束时间
	public boolean							enabled;																						//是否使用 lpu16Condition 字段过滤米搜索
	/**
	 * startIndex and count select a window of results; for example, 20 and 10 ask for results 20
	 * to 29.
	 */
	public int								startIndex;																						//查询起始位置
	public int								count;																							// 查询个数量
	public int								plateType;																						//	号牌种类 ,取值 参考 EM_NET_PLATE_TYPE 类型
	public byte								plateColor;																						//左牌颜色 0：未知,1:蓝色 2:黄色,3:白色,4:黑 色 ,99:其他颜色
	public byte								plateLevel;																						//号牌可信度 取值范围 0~9, 值越高可信度越高
	public int								vehicleType;																					//车辆类型 ,取值 参考 EM_VEHICLE_PROPERTY
	/**
	 * These are plain String fields, unlike the fixed char arrays below, and they start null.
	 */
	public String							plateNumber;																					//	包含的号码 
	public String							brand;																							// 品牌
	public String							model;																							// 车辆型号
	public String							color;																							// 车身颜色
	public char[]							plateNumberPrefix		= new char[32];													// 号牌号码前缀   编码格式 UNICODE
	public char[]							ownerName				= new char[32];													// 车主 编码格式 UNICODE
	public int								lane;																							// 车道号
	public int								direction;																						//  1：进 2:出车辆行驶方向
	public int								speed;																							// 车速 单位:km/h或mile/h 
	public char[]							unit					= new char[16];															//单位
	public char[]							address					= new char[16];															// 地址
	public char[]							tag						= new char[16];															// 标签
	public int								illegalType;																					//	违章类型
	public short							plateLevelPad;
	public int								resultCount;																					//result数组个数
	public int[]							resultIndexes;																					// 查询结果offset个数

	/**
	 * length sizes resultIndexes and also sets resultCount, so the two agree at construction. Zero
	 * gives an empty array, and a negative value throws NegativeArraySizeException.
	 */
	public MEDIA_QUERY_TRAFFICCAR_PARAM(int length) {
		this.resultCount = length;
		resultIndexes = new int[length];
	}
}

package com.company.NetSDK;

import java.io.Serializable;

/**
 * 车牌识别权限
 */
public class NET_AUTH_CLASSIFY_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	/**
	 * -1 means all channels, so 0 is a real channel rather than "all".
	 */
	public int					channel;							// 通道号, -1为全部通道
	public int					classifyType;						// 分级类型  0: 车牌识别
	public int					classifyLevel;						// 权限级别，类型为0时为车牌识别的级别,定义如下:  0:全部识别   1:识别全部数字   2:识别全部字母(不带数字)   3:不识别
}

/*
 * Serializable battery record holding capacity, voltage, a charging flag and a battery id, all
 * zero or false by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电池详细信息
 */
public class NET_BATTERY_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					capacity;					// 电池容量
	public int					voltage;					// 当前电压
	public boolean				charging;					// 是否充电
	public int					batteryId;					// 电池序号
}

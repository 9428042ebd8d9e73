/*
 * Serializable pair of an integer area id and a NET_TIME created at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_ACTIVATEDDEFENCEAREA_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					areaId;				// 防区ID
	public NET_TIME				time				= new NET_TIME(); // 事件时间
}

/*
 * Holds a device date and time as six separate public int fields, each zero until set; the class
 * does no range checking.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设备时间
 *
 */
public class CFG_NET_TIME  implements Serializable{
	private static final long serialVersionUID = 1L;

	public int        year;               //年
	public int        month;              //月
	public int        day;                //日
	public int        hour;               //时
	public int        minute;             //分
	public int        second;             //秒
}

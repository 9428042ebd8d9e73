/*
 * Serializable count with a char array that starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CB_CANDATA implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int		count;	// 当前在线车辆总数
	public char[]	data;
}

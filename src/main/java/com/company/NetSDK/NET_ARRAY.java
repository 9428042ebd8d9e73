/*
 * Serializable length and byte array pair; data starts null and length is not tied to it.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 数组信息 一些参数以数组方式传递
 */
public class NET_ARRAY implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					length;							// 数据长度
	public byte[]				data;							//数据
}

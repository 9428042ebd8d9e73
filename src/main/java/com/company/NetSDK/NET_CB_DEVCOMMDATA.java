/*
 * Serializable pair of an integer type and a byte array left null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 链路信息回调数据
 */
public class NET_CB_DEVCOMMDATA implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					type;
	public byte[]				data;
}

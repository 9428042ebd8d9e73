/*
 * Serializable MAC address list whose constructor allocates 512 rows of 40 bytes each; filterCount
 * is kept apart from that fixed capacity.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class MACFILTER_INFO implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public byte[][]						macAddresses;				//Mac过滤地址
	public int								filterCount;			//过滤数量

	public MACFILTER_INFO() {
		macAddresses = new byte[512][40];
	}
}

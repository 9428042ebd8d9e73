/*
 * Serializable IP address list whose constructor allocates 512 rows of 16 bytes each, with a
 * separate filterCount.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class IPIFILTER_INFO_EX implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public byte[][]						ipAddresses;		//IP地址
	public int								filterCount;		//过滤数量

	public IPIFILTER_INFO_EX() {
		ipAddresses = new byte[512][16];
	}
}

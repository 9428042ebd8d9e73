/*
 * Serializable IP address list. The constructor allocates 200 rows of 16 bytes each, and
 * filterCount is a separate value that is not derived from those rows.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * IP过滤信息
 */
public class IPIFILTER_INFO implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public byte[][]						ipAddresses;		// IP地址
	public int								filterCount;		// 过滤数量

	public IPIFILTER_INFO() {
		ipAddresses = new byte[200][16];
	}

}

/*
 * Holds an enabled flag plus a 40-byte ipAddress buffer and a 256-byte addressName buffer, both
 * allocated zeroed in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_FILTER_ADDRESS_LIST implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public boolean				enabled;
	public byte[]				ipAddress;
	public byte[]				addressName;

	public NET_FILTER_ADDRESS_LIST() {
		ipAddress = new byte[40];
		addressName = new byte[256];
	}
}

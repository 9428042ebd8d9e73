/*
 * Holds two int sizes and four single-byte fields; Java bytes are signed, so values above 127 read
 * back negative.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DEV_DISKSTATE implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					diskCapacity;
	public int					diskFree;
	public byte					diskType;
	public byte					diskStatus;
	public byte					diskFlag;
	public byte					diskReserved;
}

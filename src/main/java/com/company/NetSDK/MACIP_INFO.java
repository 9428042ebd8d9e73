/*
 * Serializable pair of buffers allocated at construction: a 40-byte name and a 16-byte IP address.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class MACIP_INFO implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public byte[]							name					= new byte[40];
	public byte[]							ipAddress			= new byte[16];

}

/*
 * Holds two 46-byte address buffers, which the constructor allocates, and an int leaseTime that
 * defaults to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DHCP_INFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public byte[]				ipAddress;
	public byte[]				gateway;
	public int					leaseTime;
	
	public NET_DHCP_INFO()
	{
		ipAddress = new byte[46];
		gateway = new byte[46];
	}
}

/*
 * Holds two zeroed byte buffers: carNumber of 20 bytes and coachNumber of 12 bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DEV_CAR_COACH_INFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public byte[]				carNumber           = new byte[20];
	public byte[]				coachNumber			= new byte[12];
}

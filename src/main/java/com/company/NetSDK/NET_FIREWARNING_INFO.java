/*
 * Holds three ints and a float temperature, plus a NET_RECT and a GPS_POINT created at declaration
 * so that neither starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_FIREWARNING_INFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					channelId;
	public int					warningType;
	public float				temperature;
	public int					warningLevel;
	public NET_RECT				rect				= new NET_RECT();
	public GPS_POINT			position			= new GPS_POINT();
}

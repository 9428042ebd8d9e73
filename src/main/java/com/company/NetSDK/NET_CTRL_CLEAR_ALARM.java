/*
 * Serializable parameter set of three ints, a String deviceId and a clearAll flag; deviceId starts
 * null and the numeric fields start at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_CLEAR_ALARM implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					channel;
	public String				deviceId;
	public boolean				clearAll;
	public int					alarmType;
	public int					alarmId;
}

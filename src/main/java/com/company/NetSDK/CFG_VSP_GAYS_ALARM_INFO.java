/*
 * Pairs an alarm type code with a name in a fixed 64-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_VSP_GAYS_ALARM_INFO implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public int					alarmType;
	public byte					alarmName[]			= new byte[64];

}

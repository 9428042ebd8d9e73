/*
 * Serializable holder of a single int, alarmChannel, which defaults to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_ALARMBELL implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					alarmChannel;
}

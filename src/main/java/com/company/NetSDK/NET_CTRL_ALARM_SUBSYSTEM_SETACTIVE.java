/*
 * Serializable holder of an int subsystemId and a boolean active flag, defaulting to zero and
 * false.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_ALARM_SUBSYSTEM_SETACTIVE implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					subsystemId;
	public boolean				active;
}

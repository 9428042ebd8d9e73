/*
 * Serializable pair of an int tvId and an enabled flag, defaulting to zero and false.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_MONITORWALL_TVINFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					tvId;
	public boolean				enabled;
}

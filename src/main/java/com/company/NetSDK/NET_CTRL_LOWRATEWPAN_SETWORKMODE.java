/*
 * Serializable holder of a single int, workMode, defaulting to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_LOWRATEWPAN_SETWORKMODE implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					workMode;
}

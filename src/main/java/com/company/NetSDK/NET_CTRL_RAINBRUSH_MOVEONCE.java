/*
 * Serializable holder of one int, direction, defaulting to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_RAINBRUSH_MOVEONCE implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					direction;
}

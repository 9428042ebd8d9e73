/*
 * Serializable pair of int fields, speed and direction, both zero until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_RAINBRUSH_MOVECONTINUOUSLY implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					speed;
	public int					direction;
}

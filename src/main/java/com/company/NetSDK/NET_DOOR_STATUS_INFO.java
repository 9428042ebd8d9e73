/*
 * Serializable pair of int fields, doorIndex and doorStatus, both zero until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DOOR_STATUS_INFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					doorIndex;
	public int					doorStatus;
}

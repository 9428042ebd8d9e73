/*
 * Serializable pair of int fields, keyType and keyValue, both defaulting to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_INFRARED_KEY_PARAM implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					keyType;
	public int					keyValue;
}

/*
 * Serializable pair of a String sequenceName, null by default, and an int powerState.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_SEQPOWER_PARAM implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public String				sequenceName;
	public int					powerState;
}

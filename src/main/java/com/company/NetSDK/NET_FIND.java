/*
 * Defines one int constant, 0, and has no instance state.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_FIND implements Serializable
{
	public final static int	FIND_TYPE_0      = 0;
	private static final long serialVersionUID = 1L;
}

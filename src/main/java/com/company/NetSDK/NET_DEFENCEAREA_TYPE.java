/*
 * Defines two int constants, 0 and 1, as plain static ints rather than an enum, with no instance
 * state.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DEFENCEAREA_TYPE implements Serializable
{
	public final static int	TYPE_0            = 0;
	public final static int	TYPE_1            = 1;
	private static final long serialVersionUID = 1L;
}

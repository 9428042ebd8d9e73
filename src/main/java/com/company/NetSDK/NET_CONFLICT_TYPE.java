/*
 * Serializable pair of int fields, conflictCount and conflictType, both defaulting to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CONFLICT_TYPE implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					conflictCount;
	public int					conflictType;
}

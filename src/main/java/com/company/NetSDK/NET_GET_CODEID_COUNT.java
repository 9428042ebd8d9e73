/*
 * Serializable holder of one int, codeIdCount, defaulting to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_GET_CODEID_COUNT implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					codeIdCount;
}

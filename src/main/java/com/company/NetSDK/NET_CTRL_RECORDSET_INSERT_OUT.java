/*
 * Serializable holder of one int, recordIndex, which defaults to zero until filled in.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_RECORDSET_INSERT_OUT implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					recordIndex;
}

/*
 * Serializable holder of one String, switchName, which is null until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_MATRIX_RESTORE_SWITCH implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public String				switchName;
}

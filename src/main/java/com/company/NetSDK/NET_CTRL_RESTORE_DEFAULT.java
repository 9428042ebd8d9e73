/*
 * Serializable holder of one String, configName, which is null until a caller sets it.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_RESTORE_DEFAULT implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public String				configName;
}

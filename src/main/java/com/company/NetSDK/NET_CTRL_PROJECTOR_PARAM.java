/*
 * Serializable holder of one String, projectorName, which is null until a caller sets it.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_PROJECTOR_PARAM implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public String				projectorName;
}

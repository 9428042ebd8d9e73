/*
 * Wraps a single NET_CODEID_INFO, allocated at declaration so that codeInfo is non-null from the
 * start.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_LOWRATEWPAN_MODIFY implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public NET_CODEID_INFO		codeInfo			= new NET_CODEID_INFO();
}

/*
 * Wraps one NET_CODEID_INFO that is created at declaration, so codeInfo starts non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_LOWRATEWPAN_ADD implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public NET_CODEID_INFO		codeInfo			= new NET_CODEID_INFO();
}

/*
 * Holds one 128-byte buffer, exceptConfig, allocated zeroed at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_RESTORE_EXCEPT implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public byte[]				exceptConfig		= new byte[128];
}

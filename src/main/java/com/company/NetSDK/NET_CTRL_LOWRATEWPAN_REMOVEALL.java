/*
 * Carries no data of its own; only the class itself and its serialVersionUID exist.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_LOWRATEWPAN_REMOVEALL implements Serializable
{
	private static final long	serialVersionUID	= 1L;
}

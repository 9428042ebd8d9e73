/*
 * Serializable holder of a String doorName, null by default, plus opened and locked flags that
 * both start false.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_BURNERDOOR implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public String				doorName;
	public boolean				opened;
	public boolean				locked;
}

/*
 * Serializable pair of an int doorId and a String password; password stays null until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_ACCESS_OPEN implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					doorId;
	public String				password;
}

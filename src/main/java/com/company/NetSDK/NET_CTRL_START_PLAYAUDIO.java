/*
 * Holds a 260-char fileName buffer that the constructor allocates rather than the declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_START_PLAYAUDIO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public char[]				fileName;
	
	public NET_CTRL_START_PLAYAUDIO()
	{
		fileName = new char[260];
	}
}

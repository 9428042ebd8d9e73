/*
 * Holds two zeroed byte buffers: a 64-byte fileName and a 512-byte fileSummary.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_FILE_SUMMARY_INFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public byte[]				fileName			= new byte[64];
	public byte[]				fileSummary			= new byte[512];
}

/*
 * Holds three byte buffers of 64, 64 and 128 bytes, allocated zeroed at declaration; the class has
 * no other state.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_COURSE_INFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public byte[]				courseName          = new byte[64];
	public byte[]				teacherName			= new byte[64];
	public byte[]				courseDesc			= new byte[128];
}

/*
 * Holds an id, three byte buffers of 64, 128 and 256 bytes, three int fields and two 1024-slot int
 * arrays; every array is allocated zeroed at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_FACERECONGNITION_GROUP_INFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					groupId;
	public byte[]				groupName           = new byte[64];
	public byte[]				groupDesc           = new byte[128];
	public byte[]				groupRemark			= new byte[256];
	public int					personCount;
	public int					faceCount;
	public int					status;
	public int[]				faceIds				= new int[1024];
	public int[]				faceStates			= new int[1024];
}

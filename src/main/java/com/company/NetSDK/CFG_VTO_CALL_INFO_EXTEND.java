/*
 * Call settings: enable flag, caller name, room and device numbers as fixed buffers, call type,
 * timeout and one time section created at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * VTO电话呼叫信息结构实现
 * 
 */

public class CFG_VTO_CALL_INFO_EXTEND implements Serializable{
	private static final long serialVersionUID = 1L;

	public boolean enabled;
	public byte[] callerName = new byte[256];
	public byte[] roomNumber = new byte[32]; 
	public int callType;
	public int callTimeout;
	public CFG_TIME_SECTION callTime = new CFG_TIME_SECTION();
	public byte[] deviceNumber = new byte[32]; 
}

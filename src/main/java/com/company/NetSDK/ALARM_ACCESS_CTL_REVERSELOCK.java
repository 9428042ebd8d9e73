/*
 * Serializable record with a NET_TIME_EX and a 32-byte card buffer created at construction, plus a
 * boolean locked flag and an int status.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 门禁反锁
 */
public class ALARM_ACCESS_CTL_REVERSELOCK implements Serializable {

	private static final long serialVersionUID = 1L;

	public int channelId;

	public NET_TIME_EX time = new NET_TIME_EX();
	
	public byte[] cardNo = new byte[32];
	
	public boolean locked;
	
	public int status;
}

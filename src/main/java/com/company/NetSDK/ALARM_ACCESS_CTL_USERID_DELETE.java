/*
 * Serializable record of a channel, a NET_TIME_EX, a 32-byte userId buffer and an int count. The
 * buffer has a fixed size from construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 用户ID删除
 */
public class ALARM_ACCESS_CTL_USERID_DELETE implements Serializable {

	private static final long serialVersionUID = 1L;

	public int channelId;
	
	public NET_TIME_EX time = new NET_TIME_EX();
	/* 待删除用户的用户ID */
	public byte[] userId = new byte[32] ;
	public int count;
}

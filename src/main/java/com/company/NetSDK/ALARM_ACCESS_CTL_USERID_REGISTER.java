/*
 * Serializable record whose cardNo buffer (16 bytes), userName buffer (32 bytes) and NET_TIME_EX
 * are allocated at construction. result is an int that defaults to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 用户ID添加
 */
public class ALARM_ACCESS_CTL_USERID_REGISTER implements Serializable {

	private static final long serialVersionUID = 1L;

	public int channelId;

	public NET_TIME_EX time = new NET_TIME_EX();
	
	public byte[] cardNo = new byte[16];

	public byte[] userName = new byte[32] ;
	
	public int result;
}

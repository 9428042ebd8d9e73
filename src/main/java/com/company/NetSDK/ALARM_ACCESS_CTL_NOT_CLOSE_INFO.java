/*
 * Serializable event record with a 128-byte userId buffer, an eagerly built NET_TIME and an int
 * duration that defaults to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 门禁门未关
 */
public class ALARM_ACCESS_CTL_NOT_CLOSE_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public int channelId;

	public byte[] userId = new byte[128];

	public NET_TIME time = new NET_TIME();

	public int duration;
}

/*
 * Serializable event record. The 128-byte userId buffer and the NET_TIME object are allocated
 * eagerly, so both start non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 门禁闯入告警信息
 */
public class ALARM_ACCESS_CTL_BREAK_IN_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public int channelId;
	
	public byte[] userId = new byte[128];
	
	public NET_TIME time = new NET_TIME();
}

/*
 * Serializable event record holding a channel, a 128-byte userId buffer and a NET_TIME; both
 * objects are created at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 门禁重复进入告警信息
 */
public class ALARM_ACCESS_CTL_REPEAT_ENTER_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public int channelId;

	public byte[] userId = new byte[128];

	public NET_TIME time = new NET_TIME();
}

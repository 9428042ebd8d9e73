/*
 * Serializable access event record: fixed byte buffers for user ID (128), card number (32) and
 * user name (64), a NET_TIME created at construction, and plain int and boolean result fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 门禁事件信息
 */
public class ALARM_ACCESS_CTL_EVENT_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public int channelId;

	public byte[] userId = new byte[128];

	public NET_TIME time = new NET_TIME();

	public byte[] cardNo = new byte[32];

	public byte[] userName = new byte[64];

	public int method;

	public boolean success;

	public int cardType;

	public int eventType;
}

/*
 * Serializable event record with a fixed 128-byte userId buffer, a 32-byte password buffer and a
 * NET_TIME, all allocated when the object is constructed.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 门禁劫持告警信息
 */
public class ALARM_ACCESS_CTL_DURESS_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public int channelId;

	public byte[] userId = new byte[128];

	public byte[] password = new byte[32];

	public NET_TIME time = new NET_TIME();
}

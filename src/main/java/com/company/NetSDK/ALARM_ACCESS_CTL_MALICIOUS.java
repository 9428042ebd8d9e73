/*
 * Serializable record pairing a channel, a NET_TIME_EX and a 32-byte card number buffer with an
 * int attempts count.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 恶意操作
 */
public class ALARM_ACCESS_CTL_MALICIOUS implements Serializable {

	private static final long serialVersionUID = 1L;

	public int channelId;

	public NET_TIME_EX time = new NET_TIME_EX();

	public byte[] cardNo = new byte[32];

	public int attempts;
}

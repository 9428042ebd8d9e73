/*
 * Serializable record of a channel and a fixed 256-byte data buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * fddi告警
 */
public class ALARM_FDDI_ALARM implements Serializable {
	private static final long serialVersionUID = 1L;

	public int channelId;

	public byte[] data = new byte[256];
}

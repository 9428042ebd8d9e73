/*
 * Serializable upload settings. serverAddress is a 16-byte buffer allocated at construction, and
 * port is a signed Java short.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 报警中心上传配置
 */
public class ALARMCENTER_UP_CFG implements Serializable {

	private static final long serialVersionUID = 1L;
	public byte protocolType;
	public short port;
	public byte[] serverAddress = new byte[16];
	public int timeout;
	public int interval;
	public int channelId;
}

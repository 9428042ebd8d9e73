/*
 * Serializable record of a NET_TIME_EX and a fixed 32-byte deviceName buffer; it has no channel
 * field.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 门禁恢复出厂设置
 */
public class ALARM_ACCESS_FACTORY_RESET_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public NET_TIME_EX time = new NET_TIME_EX();
	
	public byte[] deviceName = new byte[32];
}

/*
 * Serializable record of channel and signal type ints with a NET_TIME allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 输入信号有效和无效
 */
public class ALARM_INPUT_SOURCE_SIGNAL_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public int channelId;

	public int signalType;

	public NET_TIME time = new NET_TIME();
}

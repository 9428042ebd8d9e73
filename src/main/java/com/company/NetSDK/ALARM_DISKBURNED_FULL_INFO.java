/*
 * Serializable holder of a single channel number, zero by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_DISKBURNED_FULL_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号，从零开始 */
	public int channelId;
}

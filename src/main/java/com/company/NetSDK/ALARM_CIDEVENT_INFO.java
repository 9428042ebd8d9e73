/*
 * Serializable record of a NET_TIME and a fixed 32-byte eventCode buffer, both allocated at
 * construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * CID事件报警信息
 */
public class ALARM_CIDEVENT_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 事件发生时间 */
	public NET_TIME time = new NET_TIME();
	/* 事件码，详见NET_CIDEVENT_CODE的描述 */
	public byte[] eventCode = new byte[32];
}

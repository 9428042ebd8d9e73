/*
 * Serializable event record of channel and rule type ints, a NET_TIME and a 260-byte ruleName
 * buffer; the time and buffer are allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 智能分析事件信息
 */
public class ALARM_IVS_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	
	/* 详见EM_EVENT_RULE */
	public int ruleType;
	
	/* 详见NET_TIME */
	public NET_TIME time = new NET_TIME();
	
	/* 规则中的名称 */
	public byte[] ruleName = new byte[260];
	
}

/*
 * Serializable pair of ints, a channel and a warning type code, both zero by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 火警告警信息
 */
public class ALARM_FIREWARNING_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 告警类型,详见NET_FIREWARNING_TYPE */
	public int warningType;
}

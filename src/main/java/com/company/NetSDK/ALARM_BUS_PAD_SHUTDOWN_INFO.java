/*
 * Serializable record of a channel, a status and a shutdown flag, with a NET_TIME_EX created at
 * construction so the time starts non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 车载平板关闭告警事件信息
 */
public class ALARM_BUS_PAD_SHUTDOWN_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 状态 */
	public int status;
	/* 是否关闭 */
	public boolean shutdown;
	/* 信息发送时间 */
	public NET_TIME_EX time = new NET_TIME_EX();
}

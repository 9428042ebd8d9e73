/*
 * Serializable record of channel and status ints with a NET_TIME built at construction. Status is
 * not range-checked here.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 车辆机箱被侵入信息(NET_EVENT_CHASSISINTRUDED)
 */
public class ALARM_CHASSISINTRUDED_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 状态0:消失 1:出现  */
	public int status;
	/* 事件发生时间 */
	public NET_TIME time = new NET_TIME();
}

/*
 * Serializable record of channel and status ints, a NET_TIME and a 260-byte deviceName buffer; the
 * time and buffer are allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * NET_EVENT_IVE_ALARM_FRONTDISCONNET(车辆外部模块拆卸信息)
 */
public class ALARM_FRONTDISCONNET_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 状态0:消失 1:出现  */
	public int status;
	/* 事件发生时间 */
	public NET_TIME time = new NET_TIME();
	/* 设备拆除名称 */
	public byte[] deviceName = new byte[260];
}

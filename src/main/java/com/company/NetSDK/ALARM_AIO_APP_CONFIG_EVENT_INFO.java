/*
 * Serializable record pairing an event time with a 256-byte config buffer; both are allocated when
 * the object is constructed.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * APP扩展服务状态改变信息
 */
public class ALARM_AIO_APP_CONFIG_EVENT_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 事件发生时间 */
	public NET_TIME_EX time = new NET_TIME_EX();
	/* APP扩展服务配置信息 */
	public byte[] config = new byte[256];
}

/*
 * Same as the network-break config but with the extended handler, whose masks and PTZ links hold
 * 32 entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 断网报警结构体(对应NETABORT_ALARM)的扩展版本
 */
public class SDK_NETBROKEN_ALARM_CFG_EX implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte            		Enable;              	// 是否开启网络断线检测
	public SDK_MSG_HANDLE_EX	MessageHandle = new SDK_MSG_HANDLE_EX();			// 断网报警联动掩码	
}

/*
 * Network-break alarm config: a byte enable flag and a linkage handler with 16-entry masks,
 * allocated inline so MessageHandle is never null after construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 断网报警结构体(对应NETABORT_ALARM)
 */
public class SDK_NETBROKEN_ALARM_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte            		Enable;              	// 是否开启网络断线检测
	public SDK_MSG_HANDLE		MessageHandle = new SDK_MSG_HANDLE();			// 断网报警联动掩码	
}

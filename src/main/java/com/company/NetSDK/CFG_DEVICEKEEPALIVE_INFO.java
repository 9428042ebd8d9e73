/*
 * Plain holder for keep-alive settings; all values start at zero or false until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 保持对方连接信息配置结构体
 *
 */
public class CFG_DEVICEKEEPALIVE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean enabled; 	// 是否启用
	public int interval; // 测试间隔
	public int timeout; // 超时时间
	public int retryCount; // 最大重试次数
}

/*
 * Carries one bit-rate limit for a channel, in kilobytes per second.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 通道码流限制结构体
 * 
 */
public class SDKDEV_LIMIT_BIT_RATE implements Serializable {
	private static final long serialVersionUID = 1L;

	public int		        limitKbps;//	限制码流（KB/S）       
}

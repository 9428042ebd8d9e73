/*
 * Holds SMS activation data: a code count, a timeout in seconds and up to 100 activation codes of
 * 32 bytes each.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 *短消息激活定义
 * 
 */
public class SDKDEV_SMSACTIVATION_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Keep this between 0 and 100, the number of rows in activationCodes.
	 */
	public int                   messageCount;                    // 激活码个数
	public int                   timeout;                         // 超时时间，单位：秒
	public byte[][]	             activationCodes;                 // 激活码，默认100个
       
	
	public SDKDEV_SMSACTIVATION_CFG() {
		activationCodes = new byte[100][32];
		
		
	}
	
	
}

/*
 * Smart lock user input: a lock ID plus fixed buffers for user name (32), password (16) and card
 * number (32).
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 设置智能门锁用户名 */
public class NET_IN_SET_SMART_LOCK_USERNAME implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 门锁通道号 */
	public int lockId;
	
	/** 用户名 */
	public byte[] userName = new byte[32];
	
	/** 用户密码 */
	public byte[] password = new byte[16];	
	
	/** 用户卡号*/
	public byte[] cardNumber = new byte[32];
}

/*
 * Input selecting a smart-lock channel, with the lock serial held in a fixed, zero-filled 32-byte
 * buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 获取智能门锁关联通道下注册信息 */
public class NET_IN_GET_SMART_LOCK_REGISTER_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 门锁通道号 */
	public int lockChannel;
	
	/** 智能锁序列号 */
	public byte[] lockSerial = new byte[32];
}

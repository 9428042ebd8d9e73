/*
 * Low-power wifi input: a channel and device status in a 32-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 设置低功耗wifi和电池信息 */
public class NET_IN_SET_LOWRATEWPAN_POWER  implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 低功耗wifi通道号 */
	public int channel;
	
	/** 设备状态信息 */
	public byte[] powerInfo = new byte[32];
}

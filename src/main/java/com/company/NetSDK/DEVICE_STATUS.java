/*
 * Pairs an online flag with a 32-byte status buffer that starts zero-filled.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEVICE_STATUS implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean bOnline; // 在线状态
	public byte[] statusData = new byte[32]; // 状态信息数据
}

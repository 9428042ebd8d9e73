/*
 * Input carrying a smart-switch serial in a 32-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 智能锁关联智能开关信息 */
public class NET_IN_SMART_SWITCH_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 智能锁序列号 */
	public byte[] switchSerial = new byte[32];
}

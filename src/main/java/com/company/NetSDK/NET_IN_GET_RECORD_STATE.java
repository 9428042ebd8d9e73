/*
 * Input carrying one channel number for a recording-state query.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 获取录像状态 */
public class NET_IN_GET_RECORD_STATE  implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 通道号 */
	public int channel;
		
}

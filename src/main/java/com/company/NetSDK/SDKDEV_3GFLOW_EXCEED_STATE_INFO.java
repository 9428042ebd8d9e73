/*
 * Holds one state byte, whose commented values are 0 and 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 字节流量超出通知数据结构
public class SDKDEV_3GFLOW_EXCEED_STATE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte					state;		// 0 - 流量剩余, 1 - 流量耗尽
}

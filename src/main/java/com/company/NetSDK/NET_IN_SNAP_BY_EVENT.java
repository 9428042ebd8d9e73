/*
 * Input that triggers a snapshot on a channel for a given event type.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 触发抓图 */
public class NET_IN_SNAP_BY_EVENT  implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 通道号 */
	public int channel;
	
	/** 事件类型 */
	public int eventType;
}

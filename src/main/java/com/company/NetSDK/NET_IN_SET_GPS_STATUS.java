/*
 * GPS status input: an enable flag, a channel, and a status object created at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 设置GPS状态 */
public class NET_IN_SET_GPS_STATUS implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 写码流使能，TRUE=启用，FLASE=关闭 */
	public boolean enabled;

	
	/** 通道号 */
	public int channel;
	
	/** GPS状态  */
	public NET_SET_GPS_STATUS_INFO statusInfo = new NET_SET_GPS_STATUS_INFO();
	
}

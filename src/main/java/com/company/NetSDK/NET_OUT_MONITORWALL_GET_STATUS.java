/*
 * Serializable holder of an int result code and one NET_MONITORWALL_STATUS_INFO allocated along
 * with the holder.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_MONITORWALL_GET_STATUS implements Serializable {
	private static final long serialVersionUID = 1L;
    public int                         result; // 电视墙启用状态 0表示未启用 1表示启用
    public NET_MONITORWALL_STATUS_INFO  statusInfo = new NET_MONITORWALL_STATUS_INFO();         // 电视墙状态信息
    
}

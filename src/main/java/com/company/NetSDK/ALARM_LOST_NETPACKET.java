/*
 * Serializable record of packet and lost-packet counts with a status, a 16-byte deviceSerial
 * buffer and a NET_TIME. The buffer and time are allocated at construction, and nothing checks
 * lostCount against packetCount.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 包丢失
 */
public class ALARM_LOST_NETPACKET implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 通道号，从零开始 */
	public int channelId;
	
	/*设备序列号*/
	public byte[] deviceSerial = new byte[16];
	
	/*告警触发时间*/
	public NET_TIME time = new NET_TIME();
	
	/*网络包的数量*/
	public int packetCount;
	
	/* 丢失的网络包的数量 */
	public int lostCount;
	
	/* 状态 */
	public int status;
}

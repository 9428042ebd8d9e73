/*
 * Holds one traffic flow statistics event in public fields: channel, lane, event time, a total
 * flow value and eight per-vehicle-type counters that the constructor creates.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 交通流量统计事件
 */
public class DEV_EVENT_TRAFFIC_FLOWSTAT_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int channel; // 通道号
	public byte[] reserved = new byte[128];// 保留字节
	public NET_TIME_EX eventTime = new NET_TIME_EX(); // 事件发生时间
	public double trafficFlow; // 车流量
	public SDK_TRAFFICFLOWSTAT[] flowStats = new SDK_TRAFFICFLOWSTAT[8]; // 各种类型车统计
	public int lane; // 车道号

	/**
	 * Fills all eight flowStats slots, so a new instance has no null entries; the literal 8 must
	 * change along with the array size.
	 */
	public DEV_EVENT_TRAFFIC_FLOWSTAT_INFO() {
		for (int i = 0; i < 8; i++) {
			this.flowStats[i] = new SDK_TRAFFICFLOWSTAT();
		}
	}
}

/*
 * Carries one climbing event with a climb-height value and a twenty-slot point table. The
 * constructor creates the time, object, file and resolution fields and fills each point slot,
 * leaving no null field or entry.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_IVS_CLIMB_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int nChannelId; // 通道号
	public double dTimestamp; // 时间戳
	public NET_TIME_EX utcTime; // 事件发生的时间
	public int nEventId; // 事件ID
	public byte bEnable;
	public byte bType;
	public int nFlag;
	public SDK_MSG_OBJECT msgObject; // 目标对象信息
	public byte[] szEventName = new byte[128]; // 事件名称
	public SDK_EVENT_FILE_INFO fileInfo; // 关联文件信息
	public SDK_RESOLUTION_INFO resolution; // 分辨率
	public int nClimbHeight; // 爬高距离
	public SDK_POINT[] points = new SDK_POINT[20];

	public DEV_EVENT_IVS_CLIMB_INFO() {
		utcTime = new NET_TIME_EX();
		msgObject = new SDK_MSG_OBJECT();
		fileInfo = new SDK_EVENT_FILE_INFO();
		resolution = new SDK_RESOLUTION_INFO();
		// The bound 20 is a literal and must match the size of the points array.
		for (int i = 0; i < 20; i++) {
			points[i] = new SDK_POINT();
		}
	}
}

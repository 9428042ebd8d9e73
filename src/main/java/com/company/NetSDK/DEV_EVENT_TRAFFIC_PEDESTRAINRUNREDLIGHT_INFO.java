/*
 * Holds one event of a pedestrian running a red light: a single detected object, lane, direction,
 * speed, status and level, plus picture and resolution. Unlike the other nested fields, commInfo
 * is created by whichever constructor runs.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 行人闯红灯
 * 
 */
public class DEV_EVENT_TRAFFIC_PEDESTRAINRUNREDLIGHT_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int channel; // 通道号
	public byte[] reserved = new byte[128];
	public NET_TIME_EX eventTime = new NET_TIME_EX(); // 事件发生时间
	public SDK_MSG_OBJECT sourceObject = new SDK_MSG_OBJECT(); // 检测到的物体
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); // 图片信息
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();// 分辨率
	public EVENT_COMM_INFO commInfo; // 公共信息
	public int lane; // 车道号
	public int sequence; // 序号
	public int direction; // 当前行驶的方向
	public double speed; // 检测到的车速
	public byte type; // 事件类型
	public int status; // 事件状态
	public byte level; // 事件等级

	public DEV_EVENT_TRAFFIC_PEDESTRAINRUNREDLIGHT_INFO() {
		commInfo = new EVENT_COMM_INFO();
	}

	/**
	 * Passes stuNum unchanged to the EVENT_COMM_INFO constructor; every other field is set up the
	 * same way as with the no-argument constructor.
	 */
	public DEV_EVENT_TRAFFIC_PEDESTRAINRUNREDLIGHT_INFO(int stuNum) {
		commInfo = new EVENT_COMM_INFO(stuNum);
	}
}

/*
 * Holds one event of a vehicle crossing a yellow line: lane, direction, speed, duration, vehicle
 * type and whether the line is solid, plus picture, plate image, the linked vehicle record and a
 * 20-point array that the constructor fills.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 车辆压黄线事件信息
 * 
 */
public class DEV_EVENT_TRAFFIC_OVERYELLOWLINE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int channel; // 通道号
	public byte[] reserved = new byte[128];// 保留字节
	public NET_TIME_EX eventTime = new NET_TIME_EX(); // 事件发生时间
	public SDK_MSG_OBJECT sourceObject = new SDK_MSG_OBJECT(); // 检测到的第一个物体
	public SDK_MSG_OBJECT targetObject = new SDK_MSG_OBJECT();// 检测到的第二个物体
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); // 图片信息
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();// 分辨率
	public byte[] plateImage = new byte[256]; // 号牌图片
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO trafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
	/**
	 * A fixed array of 20 points; the class keeps no count of how many of them hold meaningful
	 * data.
	 */
	public SDK_POINT[] points = new SDK_POINT[20];
	public EVENT_COMM_INFO commInfo = new EVENT_COMM_INFO(); // 公共信息
	public int lane; // 车道号
	public int sequence; // 序号
	public byte type; // 事件类型
	public double speed; // 检测到的车速
	public byte level; // 事件等级
	public int direction; // 当前行驶的方向
	public int duration; // 持续时间
	public boolean isSolid; // 是实线还是虚线
	public int status; // 当前事件状态
	public int vehicleType; // 车辆类型

	/**
	 * Sizes the loop by points.length, so a change to the array size needs no change here and
	 * leaves no null slot.
	 */
	public DEV_EVENT_TRAFFIC_OVERYELLOWLINE_INFO() {
		for (int i = 0; i < points.length; i++) {
			points[i] = new SDK_POINT();
		}
	}
}

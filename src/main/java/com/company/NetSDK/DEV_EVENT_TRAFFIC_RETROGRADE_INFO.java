/*
 * Holds one wrong-way driving event: lane, direction, speed, duration, vehicle type, a wrong-way
 * flag and a track count, plus picture, plate image, the linked vehicle record, two detected
 * objects and a 20-point array that the constructor fills.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 逆行信息
 * 
 *
 */
public class DEV_EVENT_TRAFFIC_RETROGRADE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int channel; // 通道号
	public byte[] reserved = new byte[128];
	public NET_TIME_EX eventTime = new NET_TIME_EX(); // 事件发生时间
	public SDK_MSG_OBJECT sourceObject = new SDK_MSG_OBJECT(); // 检测到的第一个物体
	public SDK_MSG_OBJECT targetObject = new SDK_MSG_OBJECT();// 检测到的第二个物体
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); // 图片信息
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();// 分辨率
	public byte[] plateImage = new byte[256]; // 号牌图片
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO trafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
	public SDK_POINT[] points = new SDK_POINT[20];
	public EVENT_COMM_INFO commInfo = new EVENT_COMM_INFO(); // 公共信息
	public int lane; // 车道号
	public int sequence; // 序号
	public byte type; // 事件类型
	public double speed; // 检测到的车速
	public byte level; // 事件等级
	public int direction; // 当前行驶的方向
	public int duration; // 持续时间
	/**
	 * A boolean that reads false until the code that fills the object sets it.
	 */
	public boolean isRetrograde; // 是否逆行
	public int status; // 当前事件的状态
	public int trackCount;
	public int vehicleType; // 车辆类型

	/**
	 * Fills all 20 track points using the literal 20, so the loop and the array size must change
	 * together; otherwise a slot stays null or the loop throws ArrayIndexOutOfBoundsException.
	 */
	public DEV_EVENT_TRAFFIC_RETROGRADE_INFO() {
		for (int i = 0; i < 20; i++) {
			this.points[i] = new SDK_POINT();
		}
	}
}

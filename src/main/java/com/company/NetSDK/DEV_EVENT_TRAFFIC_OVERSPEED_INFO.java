/*
 * Holds one overspeed violation: lane, direction, measured speed and the lane limit, plus picture,
 * plate image buffer, the linked vehicle record and two detected objects, all created as they are
 * declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 超速违法信息
 * 
 */

public class DEV_EVENT_TRAFFIC_OVERSPEED_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int channel; // 通道号
	public byte[] reserved = new byte[128];// 保留字节
	public NET_TIME_EX eventTime = new NET_TIME_EX(); // 事件发生时间
	public SDK_MSG_OBJECT sourceObject = new SDK_MSG_OBJECT(); // 检测到的第一个物体
	public SDK_MSG_OBJECT targetObject = new SDK_MSG_OBJECT();// 检测到的第二个物体
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); // 图片信息
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();// 分辨率
	/**
	 * A 260-byte buffer, four bytes larger than the 256 used for plate images in the yellow-line,
	 * parking and retrograde events.
	 */
	public byte[] plateImage = new byte[260]; // 号牌图片
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO trafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
	public EVENT_COMM_INFO commInfo = new EVENT_COMM_INFO(); // 公共信息
	public int lane; // 车道号
	public int sequence; // 序号
	public int direction; // 当前行驶的方向
	public byte type; // 事件类型
	public double speed; // 检测到的车速
	public int status; // 当前事件状态
	public int duration; // 持续时间
	public int vehicleType; // 车辆类型
	/**
	 * An int while speed is a double, so comparing the two widens limitSpeed to double.
	 */
	public int limitSpeed; // 当前车道限速
	public byte level; // 事件等级
}

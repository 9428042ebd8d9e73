/*
 * Holds one yellow-light violation: lane, direction, vehicle type, speed, duration, yellow-phase
 * length and signal state, plus a start time, picture, a plate image buffer, the linked vehicle
 * record and two detected objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 闯黄灯
 * 
 */
public class DEV_EVENT_TRAFFIC_RUNYELLOWLIGHT_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int channel; // 通道号
	public byte type; // 事件类型
	public byte level; // 事件等级
	public byte[] reserved = new byte[128];// 保留字节
	public NET_TIME_EX eventTime = new NET_TIME_EX(); // 事件发生时间
	public SDK_MSG_OBJECT sourceObject = new SDK_MSG_OBJECT(); // 检测到的第一个物体
	public SDK_MSG_OBJECT targetObject = new SDK_MSG_OBJECT();// 检测到的第二个物体
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); // 图片信息
	public NET_TIME_EX startTime = new NET_TIME_EX();// 开始时间
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();// 分辨率
	/**
	 * 260 bytes, the same size the overspeed event uses for its plate image.
	 */
	public byte[] plateImage = new byte[260]; // 号牌图片
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO trafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
	public EVENT_COMM_INFO commInfo = new EVENT_COMM_INFO(); // 公共信息
	public int lane; // 车道号
	public int sequence; // 序号
	public int direction; // 当前行驶的方向
	public int status; // 事件的状态
	public int vehicleType; // 车辆类型
	public double speed; // 检测到的车速(km)
	public int duration; // 持续时间
	/**
	 * Whole seconds as an int, while duration states no unit; a 3-second yellow phase is stored as
	 * 3.
	 */
	public int yellowDuration; // 黄灯持续时间,单位秒
	public byte signalState; // 信号灯状态
}

/*
 * Holds one red-light violation: lane, direction, vehicle type, speed, duration, signal state and
 * the start time of the red phase, plus picture, resolution, common info, the linked vehicle
 * record and two detected objects, all created as they are declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 闯红灯信息
 * 
 */
public class DEV_EVENT_TRAFFIC_RUNREDLIGHT_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int channel; // 通道号
	public byte type; // 事件类型
	public byte level; // 事件等级
	public byte[] reserved = new byte[128];// 保留字节
	public NET_TIME_EX eventTime = new NET_TIME_EX(); // 事件发生时间
	public SDK_MSG_OBJECT sourceObject = new SDK_MSG_OBJECT(); // 检测到的第一个物体
	public SDK_MSG_OBJECT targetObject = new SDK_MSG_OBJECT();// 检测到的第二个物体
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); // 图片信息
	/**
	 * A timestamp separate from eventTime and created as it is declared, so it is not null on a
	 * new instance.
	 */
	public NET_TIME_EX redLightStartTime = new NET_TIME_EX();// 红灯开始时间
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();// 分辨率
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO trafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
	public EVENT_COMM_INFO commInfo = new EVENT_COMM_INFO(); // 公共信息
	public int lane; // 车道号
	public int sequence; // 序号
	public int direction; // 当前行驶的方向
	public int status; // 事件状态
	public int vehicleType; // 车辆类型
	public double speed; // 检测到的车速
	public int duration; // 持续时间
	public byte signalState; // 信号灯状态

}

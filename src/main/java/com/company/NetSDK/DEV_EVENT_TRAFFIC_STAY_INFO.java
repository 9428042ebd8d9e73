/*
 * Holds one vehicle-stay event: lane, direction, speed, accumulated duration and level, plus
 * picture, resolution, common info, the linked vehicle record and two detected objects, all
 * created as they are declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 车辆滞留
 * 
 */
public class DEV_EVENT_TRAFFIC_STAY_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int channel; // 通道号
	public byte[] reserved = new byte[128];// 保留字节
	public NET_TIME_EX eventTime = new NET_TIME_EX(); // 事件发生时间
	public SDK_MSG_OBJECT sourceObject = new SDK_MSG_OBJECT(); // 检测到的第一个物体
	public SDK_MSG_OBJECT targetObject = new SDK_MSG_OBJECT();// 检测到的第二个物体
	/**
	 * Built as it is declared, so its plate, brand, colour and image buffers exist on every new
	 * instance.
	 */
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO trafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); // 图片信息
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();// 分辨率
	public EVENT_COMM_INFO commInfo = new EVENT_COMM_INFO(); // 公共信息

	public int lane; // 车道号
	public int sequence; // 序号
	public byte type; // 事件类型
	public byte level; // 事件等级
	public double speed; // 检测到的车速(km)
	public int direction; // 当前行驶的方向
	public int duration; // 发生事件的积累时间(s)
}

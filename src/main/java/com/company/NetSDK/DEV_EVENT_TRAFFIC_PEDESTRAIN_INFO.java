/*
 * Holds one pedestrian-detected event: lane, direction, duration in seconds and level, plus
 * picture, resolution, common info and one detected object.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 行人出现
 *
 */
public class DEV_EVENT_TRAFFIC_PEDESTRAIN_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int channel; // 通道号
	public byte[] reserved = new byte[128]; // 保留字节
	public NET_TIME_EX eventTime = new NET_TIME_EX(); // 事件发生时间
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); // 图片信息
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();// 分辨率
	/**
	 * The only detected object; most of the vehicle event classes here also carry a targetObject.
	 */
	public SDK_MSG_OBJECT sourceObject = new SDK_MSG_OBJECT(); // 检测到的第一个物体
	public EVENT_COMM_INFO commInfo = new EVENT_COMM_INFO(); // 公共信息
	public int lane; // 车道号
	public int sequence; // 序号
	public byte type; // 事件类型
	public byte level; // 事件等级
	public int direction; // 当前行驶的方向
	public int duration; // 持续时间(s)
}

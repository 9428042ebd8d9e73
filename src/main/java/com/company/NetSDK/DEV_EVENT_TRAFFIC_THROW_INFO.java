/*
 * Holds one thrown-object event: lane, lane direction, accumulated duration in seconds, level and
 * sequence, plus picture, resolution, common info and one detected object.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 抛洒物
 * 
 */
public class DEV_EVENT_TRAFFIC_THROW_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int channel; // 通道号
	public byte[] reserved = new byte[128];// 保留字节
	public NET_TIME_EX eventTime = new NET_TIME_EX(); // 事件发生时间
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); // 图片信息
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();// 分辨率
	public EVENT_COMM_INFO commInfo = new EVENT_COMM_INFO(); // 公共信息
	/**
	 * The only detected object; this event has no targetObject and no linked vehicle record.
	 */
	public SDK_MSG_OBJECT sourceObject = new SDK_MSG_OBJECT();
	public int lane; // 车道号
	public byte type; // 事件类型
	public byte level; // 事件等级
	public int duration; // 事件发生的积累时间(s)
	public int direction; // 车道方向
	public int sequence; // 序号
}

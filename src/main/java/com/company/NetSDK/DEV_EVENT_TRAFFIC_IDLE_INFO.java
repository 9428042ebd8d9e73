/*
 * Holds one traffic idle event in public fields: channel, lane, time, picture, resolution and
 * common info, plus the detected speed, idle duration and status, with every nested object created
 * as it is declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 交通空闲事件
 */
public class DEV_EVENT_TRAFFIC_IDLE_INFO implements Serializable {
	/**
	 * A fixed value, so Java serialization checks this number instead of one computed from the
	 * class shape.
	 */
	private static final long serialVersionUID = 1L;
	public int channel; // 通道号
	public byte[] reserved = new byte[128];// 保留字节
	public NET_TIME_EX eventTime = new NET_TIME_EX(); // 事件发生时间
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); // 图片信息
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();// 分辨率
	public EVENT_COMM_INFO commInfo = new EVENT_COMM_INFO(); // 公共信息
	public int lane; // 车道号
	public int sequence; // 序号
	public byte type; // 事件类型
	public int speed; // 检测到的车速(km/h)
	public int idleDuration; // 持续时间,单位秒
	public byte status; // 当前事件的状态
}

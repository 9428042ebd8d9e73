/*
 * Holds the result of a manual snapshot: lane, time, plate number, speed, two detected objects,
 * the linked vehicle record, picture info, resolution and snap count, all as public fields whose
 * nested objects exist from construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 *  手动抓拍
 *
 */
public class DEV_EVENT_TRAFFIC_MANUALSNAP_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int channel; // 通道号
	public byte status; // 状态
	public int lane; // 车道
	public int sequence; // 序号
	public byte type; // 事件类型
	public byte[] reserved = new byte[128]; // 保留字节
	public NET_TIME_EX eventTime = new NET_TIME_EX();// 事件的时间
	/**
	 * A fixed 64-byte buffer, so a plate number longer than 64 bytes cannot be stored whole.
	 */
	public byte[] plateNumber = new byte[64];// 号牌号码
	public double speed; // 车速
	public SDK_MSG_OBJECT sourceObject = new SDK_MSG_OBJECT(); // 检测到的第一个物体
	public SDK_MSG_OBJECT targetObject = new SDK_MSG_OBJECT();// 检测到的第二个物体
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO trafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();
	public int snapCount; // 抓拍次数
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();// 分辨率
}

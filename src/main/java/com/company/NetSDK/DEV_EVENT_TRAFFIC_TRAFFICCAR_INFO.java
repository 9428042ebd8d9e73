/*
 * Holds the vehicle details that the traffic event classes embed: plate, brand, colour, model,
 * owner, driver and remark text as fixed byte buffers, counts, speed and load, and image data.
 * Most byte arrays are allocated at a fixed size; three are not.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 交通事件关联车辆信息
 * 
 */
public class DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte[] plateNumber = new byte[32];
	public byte[] brand = new byte[32];
	public byte[] color = new byte[32];
	public byte plateType; 
	public byte plateColor;
	public byte[] model = new byte[32];
	/**
	 * Three plate image buffers of 256 bytes each, all allocated by the array initializer.
	 */
	public byte[][] plateImages = new byte[3][256];
	public byte[] serialNumber = new byte[32];
	/**
	 * signature, thumbnail and sceneImage start null, unlike the fixed buffers, so they must be
	 * assigned before anything reads their contents.
	 */
	public byte[] signature;
	public int lane;
	public int direction;
	public int status;
	public int vehicleLength;
	public int axleCount;
	public int wheelCount;
	public int seats; // 载人数
	public float speed;
	public float loadWeight;// 载重
	public int year;
	public byte[] thumbnail; // 缩略图
	public byte[] sceneImage; // 实景图
	public SDK_SIG_CARWAY_INFO_EX carwayInfo = new SDK_SIG_CARWAY_INFO_EX();
	public byte[] owner = new byte[32]; // 车辆所有人信息
	public byte[] ownerId = new byte[64]; // 车辆所有人唯一识别编号
	public byte[] driver = new byte[32]; // 驾驶员信息
	public byte[] plateImage = new byte[256]; // 车牌缩略图
	public byte[] vehicleImage = new byte[256]; // 车辆缩略图
	public byte[] remark = new byte[64];
	public byte[] extraInfo = new byte[64];
}

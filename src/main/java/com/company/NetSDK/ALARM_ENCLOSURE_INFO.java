package com.company.NetSDK;

import java.io.Serializable;

/**
 * 车载设备外罩开关门状态信息
 */
public class ALARM_ENCLOSURE_INFO implements Serializable {

	/**
	 * deviceSerial and userId are 16 bytes, name is 32; level is a signed byte holding 1 to 10.
	 */
	private static final long serialVersionUID = 1L;
	/* 通道号 */
	public int channelId;
	/* 告警类型 */
	public int alarmType;
	/* 状态 */
	public int status;
	/* 事件发生时间 */
	public NET_TIME time = new NET_TIME();
	/* 门状态 0:关闭 1:打开  */
	public int doorState;
	/* 锁状态 0:锁定 1:解锁  */
	public int lockState;
	/* 防拆触发次数 */
	public int tamperCount;
	/* 警报等级1-10 */
	public byte level;
	/* 防拆器序列号 */
	public byte[] deviceSerial = new byte[16];
	/* 门锁关联用户ID */
	public byte[] userId = new byte[16];
	/* 传感器ID */
	public int sensorId ;
	/* 传感器名称 */
	public byte[] name = new byte[32];
}

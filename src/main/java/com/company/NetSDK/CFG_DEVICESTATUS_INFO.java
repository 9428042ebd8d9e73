/*
 * Holds a device status snapshot with fixed eight-slot arrays for serial number bytes, alarm
 * states and error codes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 系统运行信息
 *
 */
public class CFG_DEVICESTATUS_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public int deviceType;		// 设备类型
	public byte[] serialNumber = new byte[8];
	public int state;		// 当前运行状态
	public int[] alarmStates = new int[8];
	public int count;		// 报警个数
	public int[] errorCodes2 = new int[8];// 错误代码
}

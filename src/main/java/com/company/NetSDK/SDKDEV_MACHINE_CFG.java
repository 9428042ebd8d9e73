/*
 * Holds a device machine name and serial number, each in its own 64-byte buffer allocated at
 * construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 设备机器名称配置 */
public class SDKDEV_MACHINE_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public byte[]		 	machineName;			// 设备机器名 
	public byte[]		 	serialNumber;			// 设备产品编号 
	
	public SDKDEV_MACHINE_CFG() {
		machineName = new byte[64];
		serialNumber = new byte[64];
	}
}

/*
 * Holds separate RS485 and RS232 counts, 16 entries of each config type, and 100 name and 10
 * address buffers of 16 bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 依赖于 SDK_485_CFG
// 依赖于 SDK_RS232_CFG
public class SDKDEV_COMM_CFG_EX implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int					version;  	// Data Format，设备支持有效结构体的版本号；
	public int					count485;		// 485个数
	public int					count232;     /* RS232个数 */
	public byte					names[][] = new byte[100][16];
	public SDK_485_CFG					cfg485[];/* 485配置 */
	public byte					addresses[][] = new byte[10][16];
	public SDK_RS232_CFG					rs232[];/* RS232配置 */
	
	/**
	 * names and addresses are reallocated with the same shape as their initializers. count485 and
	 * count232 stay zero and do not size the arrays, which always hold 16 created entries each.
	 */
	public	SDKDEV_COMM_CFG_EX() {
		names = new byte[100][16];
		cfg485 = new SDK_485_CFG[16];
		addresses = new byte[10][16];
		rs232 = new SDK_RS232_CFG[16];
		for(int i = 0; i < 16;i++) {
			this.cfg485[i] = new SDK_485_CFG();
		}
		for(int i = 0; i < 16;i++) {
			this.rs232[i] = new SDK_RS232_CFG();
		}
	}
}

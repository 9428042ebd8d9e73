/*
 * Holds a version, a count, 100 name buffers of 16 bytes, 16 SDK_485_CFG entries, 10 address
 * buffers of 16 bytes and 2 SDK_RS232_CFG entries, all allocated when the object is built.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 依赖于 SDK_485_CFG
// 依赖于 SDK_RS232_CFG
public class SDKDEV_COMM_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int					version;  	// Data Format，设备支持有效结构体的版本号；
	public int					count;		// 目前有 485，rs232 两个子项，所以配置的时候方式有几个问题。1，目前数组是初始化好的大小，这样才能逐项索引；2，设备返回的该字段数量应该是他所支持串口类的总数，也就是非 config 项；3，需要约定好，485 是该结构的第一部分，rs232 是第二部分（索引的时候也要按照子项数量索引）
	public byte					names[][] = new byte[100][16];
	public SDK_485_CFG					cfg485[];
	public byte					addresses[][] = new byte[10][16];
	public SDK_RS232_CFG					rs232[];
	
	/**
	 * The field initializers already allocated names and addresses, so these lines replace them
	 * with fresh arrays of the same shape. All 16 RS485 and 2 RS232 entries are created whatever
	 * count holds.
	 */
	public	SDKDEV_COMM_CFG() {
		names = new byte[100][16];
		cfg485 = new SDK_485_CFG[16];
		addresses = new byte[10][16];
		rs232 = new SDK_RS232_CFG[2];
		for(int i = 0; i < 16;i++) {
			this.cfg485[i] = new SDK_485_CFG();
		}
		for(int i = 0; i < 2;i++) {
			this.rs232[i] = new SDK_RS232_CFG();
		}
	}
}

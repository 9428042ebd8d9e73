/*
 * Groups four serial-port settings, each stored as one byte; the empty constructor leaves all of
 * them at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_COMM_PROP
 * 串口属性
 */
public class SDK_COMM_PROP implements Serializable {
    private static final long serialVersionUID = 1L;
	public byte 			baudRate;		        // 波特率
	public byte  		   	dataBits;		        // 数据位
	public byte  			stopBits;		        // 停止位
	public byte 			parity;				    // 校验位
	public SDK_COMM_PROP() {
				
	}
}

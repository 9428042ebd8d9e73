/*
 * Reports serial-port status and byte counters as plain int fields; nothing is computed here, and
 * a new instance starts at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_COMM_STATE
 * 串口状态
 */
public class SDK_COMM_STATE implements Serializable {
    private static final long serialVersionUID = 1L;
	public int				state;			 // 串口状态
	public int			   	sendCount;		 // 发送字节数
	public int			   	recvCount;		 // 接受字节数
	public int			    errorCount;		 // 错误字节数
	public int  			status;			 // 串口连接状态
	public SDK_COMM_STATE() {
				
	}
}

/*
 * Extended storage failure record holding a channel and three 128-byte name and path buffers. It
 * also holds an error code and a 260-byte error message buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_STORAGE_FAILURE_EX implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;			                       // 通道号
    public byte[] diskName   = new byte[128];		// 磁盘名、磁盘号
    public byte[] diskPath   = new byte[128];	    // 磁盘路径
    public byte[] devicePath = new byte[128];		// 总线名
    public int errorCode;										// 错误号
    public byte[] errorMessage = new byte[260];  // 错误描述（与数字错误号有关）
}

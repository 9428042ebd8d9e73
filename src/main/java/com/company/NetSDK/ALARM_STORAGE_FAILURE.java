/*
 * Storage failure alarm record holding a channel, a disk number and a 128-byte disk name buffer.
 * It also holds an error code, a 64-byte error text buffer and a pre-built timestamp.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_STORAGE_FAILURE implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;			                       // 通道号
    public int diskNumber;									//故障磁盘号
    public byte[] diskName			= new byte[128];			// 故障磁盘名、磁盘号
    public int errorCode;										// 错误号
    public byte[] errorDescription	= new byte[64];   			// 错误描述（与数字错误号有关）
    public NET_TIME alarmTime = new NET_TIME();                // 报警时间
}

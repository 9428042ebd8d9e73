/*
 * Describes one event file by its channel, event type, stream and flag bytes, an int size, and a
 * start time object. The constructor creates startTime, so it is never null on a new instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_EVENT_FILE_INFO 
 * 事件文件信息
 */
public class SDK_EVENT_FILE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	public byte               channel;                //通道
	public byte               type;                   //事件类型
	public byte               stream;                 //码流
	public byte               flag;                   //标志
	public int                size;                   //文件大小
	public NET_TIME_EX        startTime;              //开始时间
	public SDK_EVENT_FILE_INFO() {
		startTime  = new NET_TIME_EX();
	}
}

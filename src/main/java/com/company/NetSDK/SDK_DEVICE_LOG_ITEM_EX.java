/*
 * Has the same log record fields as SDK_DEVICE_LOG_ITEM, plus a 32-byte reserved buffer and a
 * 4096-byte extension data buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_DEVICE_LOG_ITEM_EX
 * 日志记录结构体          
 */
public class SDK_DEVICE_LOG_ITEM_EX implements Serializable {
    private static final long serialVersionUID = 1L;
	public int 	          logIndex;			   // 日志序号
	public byte           logType;			   // 日志类型
	public byte[]         userName;			   // 操作用户名
	public byte[]         detail;  			   // 详情
	public byte[]         extra  ; 			   // 预留
	public byte[]         data;                // 扩展数据
	public SDKDEVTIME 	  time; 			   // 时间
	public SDK_LOG_ITEM_OLD   logItem;           // 日志项
	public SDK_DEVICE_LOG_ITEM_EX() {
		userName  = new byte[16];
		detail    = new byte[64];
		time      = new SDKDEVTIME();
		logItem   = new SDK_LOG_ITEM_OLD();
		extra     = new byte[32];
		// The 4096-byte data buffer makes up most of each instance's size, which matters when many
		// records are held or serialized at once.
		data      = new byte[4096];
	}
}

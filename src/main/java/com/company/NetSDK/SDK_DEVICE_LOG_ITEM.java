/*
 * Represents one device log record with index, type, user name, detail text, a timestamp and a
 * nested older-format log item.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 日志记录结构体          
 */
public class SDK_DEVICE_LOG_ITEM implements Serializable {
    private static final long serialVersionUID = 1L;
	public int           logIndex;                  // 日志序号 
	public byte          logType;                   // 日志类型
	public byte[]        userName;                  // 操作用户名
	public byte[]        detail;                    // 详情
	public SDKDEVTIME    time;                      // 时间
	public SDK_LOG_ITEM_OLD  logItem;                   // 日志项
	/**
	 * Creates the 16-byte name buffer, the 64-byte detail buffer and both nested objects, so none
	 * of these fields starts null.
	 */
	public SDK_DEVICE_LOG_ITEM() {

		userName = new byte[16];
		detail   = new byte[64];
		time     = new SDKDEVTIME();
	    logItem  = new SDK_LOG_ITEM_OLD();		
		
	}
	
}

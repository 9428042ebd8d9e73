/*
 * Bundles paging (start index and count), a start and end time, log type, a flag byte and a
 * channel for a log query.
 */
package com.company.NetSDK;

import java.io.Serializable;

//查询设备日志相关参数
//`NET_TIME`为本SDK定义的私有时间结构
public class QUERY_DEVICE_LOG_PARAM implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int						startIndex;				// 起始序号
	public int						count;					// 本次查询参数
	public NET_TIME				startTime;				// 起始时间
	public NET_TIME				endTime;				// 结束时间
	public int						logType;				// 日志类型
	public byte						flag;					// 保留
	public int						channel;				// 查询的通道号，NET_INVALID_RECORD_HANDLE表示查询所有通道录像
	
	/**
	 * Both time bounds are created here so their fields can be set directly. The numeric fields
	 * start at zero.
	 */
	public QUERY_DEVICE_LOG_PARAM() {
		this.startTime = new NET_TIME();
		this.endTime = new NET_TIME();
	}
}

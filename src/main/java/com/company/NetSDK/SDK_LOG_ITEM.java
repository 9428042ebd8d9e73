/*
 * One log entry: a short operation code, a one-byte status, a time object allocated up front and
 * eight reserved bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 日志项
 */
public class SDK_LOG_ITEM implements Serializable {
	private static final long serialVersionUID = 1L;
	public short                Operation;         // 操作
	public byte                 Status;            // 状态，0表示失败,1表示成功
	public SDKDEVTIME Time = new SDKDEVTIME(); // 时间
	public byte[]               Reserved = new byte[8];  // 保留字节
}

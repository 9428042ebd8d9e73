/*
 * One synced log entry: short type and subtype, a time object allocated up front, 8 extra bytes
 * and a 16-byte content buffer. The shorts are signed, so type codes above 32767 read negative
 * unless masked with 0xFFFF.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 日志同步过程中保存的单项的日志信息
 */
public class SDK_NEWLOG_ITEM implements Serializable {
	private static final long serialVersionUID = 1L;
	public short              	LogType;                                // 日志类型
	public short                LogSubType;                             // 日志子类型
	public SDKDEVTIME           Time = new SDKDEVTIME();             // 时间
	public byte[]               Extra = new byte[8];                    // 扩展字段
	public byte[]               Content = new byte[16];                 //日志内容
}

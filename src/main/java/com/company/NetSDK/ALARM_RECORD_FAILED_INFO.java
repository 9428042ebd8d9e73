/*
 * Serializable pair of a channel number and a numeric failure reason code, with no logic.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_RECORD_FAILED_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public int channel;				// 通道号
    public int failReason;			// 失败原因，1：当前码流达到设置的网络带宽 2：硬盘写入速度异常 3、硬盘个数小于配置的个数 0：未知原因
}

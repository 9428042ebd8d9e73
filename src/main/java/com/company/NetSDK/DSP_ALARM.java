package com.company.NetSDK;

import java.io.Serializable;

/**
 * Timeout alarm for one channel. Check status to tell a trigger (1) from a recovery (0).
 */
public class DSP_ALARM implements Serializable
{
	private static final long serialVersionUID = 1L;
	public boolean enable;
	public int channel;
    /** 报警类型宏定义
    ALARM_DSP_DECODER_ERROR(1) 解码超时
    ALARM_DSP_ENCODER_ERROR(2) 编码超时
     */
	public  int   alarmType;
    /* 1、报警状态码，0：恢复  1：触发 */
	public  int   status;  
}

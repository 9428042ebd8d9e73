/*
 * One element of ALARM_DECODER_ALARM's 16-entry array: a channel int and a signed byte status.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_DECODER implements Serializable {
    private static final long serialVersionUID = 1L;
	// 通道号,从零开始
	public int channelId;
	
	//报警输入状态:  0:低电平 非零:高电平
	public byte status;
	
}

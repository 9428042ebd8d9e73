/*
 * Decoder alarm output settings: an int channel plus the_channel and duration as shorts.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置解码器报警输出
 * 
 */

public class DECODER_ALARM_CONTROL implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public int			        channel;
	public short the_channel;
	public short duration;
}

/*
 * Serializable set of six integer channel counts covering video, audio, alarm, IP, record and
 * snapshot channels.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 通道个数信息
 */
public class NET_CHN_COUNT_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					videoChannelCount;
	public int					audioChannelCount;
	public int					alarmChannelCount;
	public int					ipChannelCount;
	public int					recordChannelCount;
	public int					snapChannelCount;
}

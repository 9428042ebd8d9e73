/*
 * Serializable holder of one integer sound index, zero by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 报警音频输入输出信息
 */

public class NET_ALARM_SOUND_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					soundIndex;								// 当前需要播放的索引

}

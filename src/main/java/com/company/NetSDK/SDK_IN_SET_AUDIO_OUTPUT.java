/*
 * Plain serializable input for an audio output request: a zero-based channel, a volume and an
 * output mode.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置音频输出
 */
public class SDK_IN_SET_AUDIO_OUTPUT implements Serializable {
	private static final long serialVersionUID = 1L;
	public int   Channel;        // 通道号,从0开始
	public int   Volume;         // 音量
	public int Mode;             // 输出模式
}

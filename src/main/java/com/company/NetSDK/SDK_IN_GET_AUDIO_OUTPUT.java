/*
 * Input for reading an audio output: just a channel int, which is zero by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_IN_GET_AUDIO_OUTPUT
 * 获取音频输出输入参数
 */
public class SDK_IN_GET_AUDIO_OUTPUT implements Serializable {
	private static final long serialVersionUID = 1L;
	public int 		channel;
}

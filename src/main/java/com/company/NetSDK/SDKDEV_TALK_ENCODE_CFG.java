/*
 * Holds an audio encoding type and a sample rate as two plain ints, with no constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_TALK_ENCODE_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
    public int    encodeType;          // 音频类型
    public int    sampleRate;          // 采样率 如4000,8000
}

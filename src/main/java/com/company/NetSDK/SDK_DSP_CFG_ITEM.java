/*
 * Holds one DSP's name and value as two 32-byte buffers that the constructor allocates.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_DSP_CFG_ITEM
 * 设备Dsp配置信息
 */
public class SDK_DSP_CFG_ITEM implements Serializable {
    private static final long serialVersionUID = 1L;
	public byte[]				name;				// Dsp的名称
	public byte[]				value;				// Dsp的信息
	public SDK_DSP_CFG_ITEM() {
		name = new byte[32];
		value = new byte[32];
	}
}

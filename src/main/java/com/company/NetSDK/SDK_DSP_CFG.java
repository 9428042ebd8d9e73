/*
 * Holds up to 32 DSP entries in a pre-filled array; count is stored separately and is not checked
 * against the array length.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_DSP_CFG
 * 设备Dsp信息
 */
public class SDK_DSP_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	public int					count;				// Dsp的数量							
	public SDK_DSP_CFG_ITEM[]	items;				// Dsp的具体信息
	public SDK_DSP_CFG() {
		items = new SDK_DSP_CFG_ITEM[32];
    	for (int i = 0; i < 32; i++) {
    		items[i] = new SDK_DSP_CFG_ITEM();
    	}
	}
}

/*
 * Describes one composite channel by its numeric id plus name and description buffers of 64 and
 * 128 bytes, which the constructor allocates.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_COMPOSITE_CHANNEL
 * 合成通道信息
 */
public class SDK_COMPOSITE_CHANNEL implements Serializable {
    private static final long serialVersionUID = 1L;
	/** 通道号 */
	public int				channelId;	
	/** 名称 */
	public byte[]			name;				
	/** 描述 */
	public byte[]			description;		
		
	public SDK_COMPOSITE_CHANNEL() {
		name				= new byte[64];
		description			= new byte[128];
	}
		
}

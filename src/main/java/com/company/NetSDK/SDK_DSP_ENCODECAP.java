/*
 * Reports DSP encoding limits as int fields: channel count, width and height bounds, maximum frame
 * rate and bit rate, and eight supported format codes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_DSP_ENCODECAP
 * DSP编码能力
 */
public class SDK_DSP_ENCODECAP implements Serializable {
    private static final long serialVersionUID = 1L;
	public int				channelCount;						// DSP编码通道数目
	public int				maxWidth;							// DSP编码最大宽度
	public int				maxHeight;							// DSP编码最大高度	
	public int				minWidth;							// DSP编码最小宽度
	public int				minHeight;							// DSP编码最小高度	
	public int				maxFps;								// DSP编码支持的最大FPS	
	public int				maxBitrate;							// DSP编码支持的最大码率
	public int[]			supportedFormats;					// 编码格式		
	
    public SDK_DSP_ENCODECAP() {
    	// Eight format slots, zeroed at creation; no field here records how many of them are in
    	// use.
    	supportedFormats = new int[8];
    }
}

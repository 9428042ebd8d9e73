/*
 * Describes the encoding capabilities a device reports: size, channel, frame-rate and stream
 * limits, plus bit masks. Only the two arrays need setting up. The constructor allocates 32 ints
 * of resolution masks and 32 bytes of extra capability flags, all starting at zero. Test a
 * capability by AND-ing its bit against the mask.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 编码能力扩展集结构体
 * 
 */
public class SDKDEV_DSP_ENCODECAP implements Serializable  {
	private static final long serialVersionUID = 1L;
	
	public int    								maxWidth; 		       // 最大宽度
	public int     		                        maxHeight;		       // 最大高度
	public int     		                        maxChannels;		   // 最多可提供的通道总数
	public int   	                            maxFrameRate;	       // 最大帧率          
	public int        		                    encodeFlags;	   	   // 编码能力：码流类型位与 
	public short    		                    maxStreams;		       // 最多可提供的码流个数
	public short								maxPresets;            // 编码预设能力 
	public byte								    codecType;
	public int[]				                resolutionMasks;        // 准似分辩率掩码，最多32个
    // 标记支持的分辩率
	public byte[]  								extraCaps;             // 能力扩展标记
		
	public SDKDEV_DSP_ENCODECAP() {
		resolutionMasks     = new int[32];
		extraCaps 			= new byte[32];
	}
}

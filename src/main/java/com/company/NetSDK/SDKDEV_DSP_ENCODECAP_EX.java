package com.company.NetSDK;

import java.io.Serializable;

/**
 * 编码能力扩展集结构体2
 * 
 */
public class SDKDEV_DSP_ENCODECAP_EX implements Serializable{
	private static final long serialVersionUID = 1L;

	public int    								maxWidth; 		       // 最大宽度
	public int     		                        maxHeight;		       // 最大高度
	public int     		                        maxChannels;		   // 最多可提供的通道总数
	public int   	                            maxFrameRate;	       // 最大帧率          
	public int        		                    encodeFlags;	   	   // 编码能力：码流类型位与 
	public short    		                    maxStreams;		       // 最多可提供的码流个数
	public short								maxPresets;            // 编码预设能力 
	public byte								    codecType;
	public int                                  extraFlags;            // 扩展标记，当前仅保留位
	public int[][]				                resolutionMasks;       // 准似分辩率掩码，数组的 第一个元素表示颜色制，0:PAL 1:NTSC ;如果该掩码与0x10000进行与操作，结果非0表示支持音频；后一个元素是分辩率掩码，1<<0 D1，1 1/2D1，3 CIF，4 QCIF，7 VGA，8 QVGA，10 2CIF,31 5M
	public byte[]		                        extraCaps;             // 能力扩展标记 当前仅保 
	public int[]								streamLimits;          // 扩展分辩率掩码,第一个元素:index=2832x576i@25(5M),index=3704x576i@25(4M),index=41280*(1+i)*576i@i+25(960H);0:不支持1:支持 第二个元素:index*720P@50,其中69 表示2560*1440P@30, index:720P@0;720P@1;720P@11,裸码流中没有限制  第三个元素:index:1080P@0;1080P@1;1080P@36,正常16 bit码流中的限制按位与上0X08表示主码流支持960H,按位与上0X40表示辅码流支持720P,按位与上0X80表示辅码流支持960H 按位与上0X100 表示 支持 *720p@50
		
	
	public SDKDEV_DSP_ENCODECAP_EX() {
		// Three rows of 64 ints each, 192 zeroed values in all. Unlike SDKDEV_DSP_ENCODECAP, this
		// mask array is two-dimensional.
		resolutionMasks     = new int[3][64];
		extraCaps 			= new byte[32];
		// Three ints, one per limit group, each read by bitwise AND as the field comment
		// describes.
		streamLimits        = new int[3];
	}

}

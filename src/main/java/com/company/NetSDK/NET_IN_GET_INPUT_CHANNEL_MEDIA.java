package com.company.NetSDK;

import java.io.Serializable;

/** 获取输入通道支持的媒体类型 */
public class NET_IN_GET_INPUT_CHANNEL_MEDIA  implements Serializable {
	/**
	 * mediaTypes is preallocated with 64 slots, each holding one of the type codes listed below.
	 */
	private static final long serialVersionUID = 1L;
	/** 通道号 */
	public int channel;
	
	/** 支持的媒体类型: 1-CVBS(自视频)
	 					2-ITC
	 					3-SDI
	 					4-TVI
	 					5-HDCVI
	 					6-VQC
	 					7-AHD
	 					8-RTSP
	 					9-TS(Transport Stream)
	 */
	public int[] mediaTypes = new int[64];
}

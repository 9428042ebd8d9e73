/*
 * Only two int constants, 0 and 1, naming camera and external video sources; instances carry no
 * state.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 视频源类型结构
 * 
 */

public class CFG_VIDEO_SOURCE_TYPE implements Serializable {
	private static final long serialVersionUID = 1L;
	// 主视频源
	public static final int VIDEO_SOURCE_CAMERA = 0;
	// 扩展视频源
	public static final int VIDEO_SOURCE_EXTERNAL = 1;
	
	public CFG_VIDEO_SOURCE_TYPE() {
		
	}	
}

/*
 * Global video diagnosis settings whose channel array length is chosen by the caller.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 视频诊断全局配置结构体
 * 
 */

public class CFG_VIDEODIAGNOSIS_GLOBAL implements Serializable {

	private static final long serialVersionUID = 1L;

	// 检测方式
	public int detectMode;
	// 通道个数
	public int channelCount;
	// 通道配置
	public CFG_VIDEODIAGNOSIS_GLOBAL_CHNNL[] channels;

	/**
	 * Allocates and fills exactly chnCount entries; zero gives an empty array, a negative count
	 * throws NegativeArraySizeException.
	 */
	public CFG_VIDEODIAGNOSIS_GLOBAL(int chnCount) {
		this.channelCount = chnCount;
		channels = new CFG_VIDEODIAGNOSIS_GLOBAL_CHNNL[chnCount];
		
		for( int i = 0; i < chnCount; i++)
		{
			channels[i] = new CFG_VIDEODIAGNOSIS_GLOBAL_CHNNL();
		}
	}
}

/*
 * Per-channel diagnosis switches plus mask and ignore areas, each stored as a raw 260-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 视频诊断全局配置通道对应配置
 * 
 */
public class CFG_VIDEODIAGNOSIS_GLOBAL_CHNNL implements Serializable {

	private static final long serialVersionUID = 1L;

	// 是否开启
	public boolean enabled;
	// 是否触发报警
	public boolean alarmEnabled;
	// 当前通道屏蔽区域
	public byte[] maskArea = new byte[260];
	// 当前通道忽略屏蔽区域
	public byte[] ignoreArea = new byte[260];
}

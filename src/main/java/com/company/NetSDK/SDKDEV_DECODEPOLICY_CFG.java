package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_DECODEPOLICY_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int	 				policy;					// Data Format，解码策略,0 - 实时优先(可能丢帧, 用于看直播),
														// 1 - 流畅优先(保证不丢,优先看录像)
	public int 					mode;					// 解码模式,0 -- 自动, 1 -- 普通， 2 -- 屈光独立
	public int 					level;					// 解码级别	,1文持个， 0, 1, 2, 3
	
	/**
	 * All three codes start at 0, which means real-time priority and automatic mode.
	 */
	public SDKDEV_DECODEPOLICY_CFG() {
	}
}

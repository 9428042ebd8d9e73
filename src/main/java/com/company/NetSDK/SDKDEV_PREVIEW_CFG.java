/*
 * Pairs one video encoding option with two color settings. All three objects are created at
 * construction, so neither color slot is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 主辅码流配置
 * 
 */
public class SDKDEV_PREVIEW_CFG implements Serializable  {
	private static final long serialVersionUID = 1L;

	public SDK_VIDEOENC_OPT		encodeOption;  			  // 视频编码参数
	public SDK_COLOR_CFG[] 		colorConfigs;        // 2组视频参数的配置  
	
	public SDKDEV_PREVIEW_CFG() {
		encodeOption  = new SDK_VIDEOENC_OPT();
		colorConfigs = new SDK_COLOR_CFG[2];
		
		for(int i = 0; i < 2; i++) {
			colorConfigs[i] = new SDK_COLOR_CFG();
		}
	}
}

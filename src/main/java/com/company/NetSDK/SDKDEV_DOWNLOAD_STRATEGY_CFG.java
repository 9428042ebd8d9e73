/*
 * Carries one flag for the recording download strategy; the constructor sets it to false, the same
 * value Java would give by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * < 录象下载策略配置
 */
public class SDKDEV_DOWNLOAD_STRATEGY_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean	enabled; // 是否优先下载重要视频
	
	public SDKDEV_DOWNLOAD_STRATEGY_CFG() {			
		enabled                  	= false;
	}
}

package com.company.NetSDK;

import java.io.Serializable;

/**
 * Gps模式配置
 */
public class SDKDEV_GPS_MODE_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * No constructor; mode starts at 0, which means not set.
	 */
	public byte	mode;               // 0 不设置，1 低功耗， 2 常规， 3 高波特率  
}

/*
 * Three bytes: an enable flag (1 on, 0 off) and the hour and minute for automatic maintenance.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 自动维护配置
public class SDKDEV_AUTOMT_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte                	    enabled;                //是否启用: //1-启用
									//0-未启用
	public byte						hour;					// 自动维护的小时域
	public byte						minute;					// 自动维护的分钟域
}

/*
 * Holds an OSD overlay enable flag and a type value; the empty constructor leaves them at false
 * and 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * OSD配置
 * 
 */
public class SDKDEV_OSD_ENABLE_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean				enabled;			// 是否叠加OSD信息
	public int	   				osdType;			// 叠加OSD的类型（保留） 

	
	public SDKDEV_OSD_ENABLE_CFG() {
		
	}
}

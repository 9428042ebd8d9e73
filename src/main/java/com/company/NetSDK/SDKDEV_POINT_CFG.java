/*
 * Holds up to 16 pre-recording point entries, all created by the constructor; pointCount tells how
 * many leading entries are set.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 枪球联动预录配置
 * 
 */
public class SDKDEV_POINT_CFG implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public int              pointCount;				// 设置的数组个数            
	public POINTCFG[]		points;				    // POINTCFG数组，每个元素指示了预录时间和预览时间，最大16个
	
	
	public SDKDEV_POINT_CFG() {
		points      = new POINTCFG[16];
		for(int i = 0;i<16;i++) {
			points[i] = new POINTCFG();
		}
	}
	
}

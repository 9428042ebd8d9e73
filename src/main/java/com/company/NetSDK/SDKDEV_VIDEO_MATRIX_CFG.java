/*
 * Holds up to 16 front-end group configs, each pre-created by the constructor, with groupCount
 * kept as a separate value.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_VIDEO_MATRIX_CFG implements Serializable  {
	private static final long serialVersionUID = 1L;
	
    public int                groupCount;                // 前端组的数量
    public SDK_VIDEOGROUP_CFG[] groups = new SDK_VIDEOGROUP_CFG[16];// 前端融合组的配置
    public SDKDEV_VIDEO_MATRIX_CFG() {
    	for(int i = 0; i < 16; i ++) {
    		groups[i] = new SDK_VIDEOGROUP_CFG();
    	}
    }
}

/*
 * Motion-detection config: a byte enable flag, a 32 by 32 region mask, a 7 by 6 section grid, int
 * sensitivity, threshold and interval, and a handler. The constructor fills the grid and creates
 * the handler; the mask needs no fill because primitive arrays start at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 动态检测
 */
public class SDK_MOTION_DETECT_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte                 Enable;                       // 是否启用
	public byte[][]             RegionMask = new byte[32][32];// 区域，多边形方式
	public SDK_TSECT[][]        MapCol = new SDK_TSECT[7][6]; // 检测的区域
	public int           		Sensitivity;                  // 灵敏度
	public int                  Threshold;                    // 触发运动检测的阈值
	public int                  Interval;                     // 连续探测到有效运动探测的最小时间
	public SDK_MSG_HANDLE       MessageHandle;                // 当有运动检测时的处理方式

	public SDK_MOTION_DETECT_CFG(){
		MessageHandle = new SDK_MSG_HANDLE();
		for(int i=0; i<7; i++){
			for(int j=0; j<6; j++){
				MapCol[i][j] = new SDK_TSECT();
			}
		}
	}
}

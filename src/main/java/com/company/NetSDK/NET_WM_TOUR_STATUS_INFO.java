/*
 * Pairs a tour id with a scene object built from the four constructor counts.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WM_TOUR_STATUS_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	
	// 监视器序号
	public int tourId;
	// 场景分区信息
	public SDK_MONITORWALL_SCENE scene;
	
	/**
	 * The four counts go straight to the SDK_MONITORWALL_SCENE constructor, which sets their
	 * limits.
	 */
	public NET_WM_TOUR_STATUS_INFO(int wallNum, int windowNum, int windowCount, int subCount) {
		this.scene = new SDK_MONITORWALL_SCENE(wallNum, windowNum, windowCount, subCount);
	}
}

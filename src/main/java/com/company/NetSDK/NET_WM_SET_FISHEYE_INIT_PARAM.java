/*
 * Carries an enable flag, a center point and up to nine region entries, of which only the first
 * regionCount are created.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WM_SET_FISHEYE_INIT_PARAM implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public boolean enabled;
	public int centerX;
	public int centerY;
	public NET_WM_FISH_EYE_REGION_PARAM[] regions = new NET_WM_FISH_EYE_REGION_PARAM[9];
	public int regionCount;
	
	/**
	 * Values above 9 throw ArrayIndexOutOfBoundsException once i reaches 9. With regionCount 3,
	 * slots 3 to 8 stay null.
	 */
	public NET_WM_SET_FISHEYE_INIT_PARAM(int regionCount) {
		this.regionCount = regionCount;
		for(int i = 0;i < this.regionCount;i++) {
			regions[i] = new NET_WM_FISH_EYE_REGION_PARAM();
		}
	}
}

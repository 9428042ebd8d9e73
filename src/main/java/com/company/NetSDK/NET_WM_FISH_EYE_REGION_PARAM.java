/*
 * Holds one region as five integers (left, top, width, height and ratio), each zero until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WM_FISH_EYE_REGION_PARAM implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int left;
	public int top;
	public int width;
	public int height;
	public int ratio;
}

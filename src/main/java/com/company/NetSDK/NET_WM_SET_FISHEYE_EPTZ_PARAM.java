/*
 * Holds three integers, pan, tilt and zoom, each defaulting to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WM_SET_FISHEYE_EPTZ_PARAM implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int pan;
	public int tilt;
	public int zoom;
}

/*
 * Holds two ints, a total and a find handle, both defaulting to zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_RADIOMETRY_STARTFIND implements Serializable {
	private static final long serialVersionUID = 1L;
	public int total;
	public int findHandle;
}

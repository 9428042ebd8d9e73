/*
 * Holds a single enabled flag, false until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_WM_GET_CORRIDOR_MODE implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean enabled;
}

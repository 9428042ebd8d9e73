/*
 * Holds a single int work mode, zero until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_WM_GET_WORK_MODE implements Serializable {
	private static final long serialVersionUID = 1L;
	public int workMode;
}

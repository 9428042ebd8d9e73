/*
 * Serializable holder for one int time value, zero until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSERECORD_GET_TIME implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int recordTime; // 录像时间
}

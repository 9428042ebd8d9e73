/*
 * Serializable holder of one boolean flag that starts true rather than false.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_RECORD_STATE implements Serializable { 
	private static final long serialVersionUID = 1L;
	public boolean recording = true; // 是否录像, true:已录像,false:未录像
}

/*
 * Serializable holder of two boolean capability flags, both false until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_COAXIAL_CONTROL_IO_CAPS implements Serializable { 
	private static final long serialVersionUID = 1L;
	public boolean supportInput; // 是否支持告警输入
	public boolean supportOutput; // 是否支持告警输出
}

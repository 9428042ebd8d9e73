/*
 * Serializable wrapper pairing an input and an output fault-state object, both created at
 * construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 异常类型定义 
 */
public class NET_ALARM_FAULT_STATE implements Serializable {

	private static final long		serialVersionUID	= 1L;
	public NET_IN_ALARM_FAULT_STATE	inState				= new NET_IN_ALARM_FAULT_STATE();
	public NET_OUT_ALARM_FAULT_STATE outState			= new NET_OUT_ALARM_FAULT_STATE();

}

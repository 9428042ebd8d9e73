/*
 * Serializable record of the previous, current and arm mode ints, an operator ID and a time.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 布防模式切换信息(NET_EVENT_ALARM_ARMMODE_CHANGE)
 */
public class ALARM_ARMMODE_CHANGE_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public int previousMode;
	
	public int currentMode;
	
	public int armMode;
	
	public int operatorId;
	
	public NET_TIME time ;
	
	/**
	 * Allocates time so that it starts non-null; the four int fields keep their zero defaults.
	 */
	public ALARM_ARMMODE_CHANGE_INFO() {
		time = new NET_TIME();
		
	}
	
}

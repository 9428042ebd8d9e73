/*
 * Serializable holder of a single signed byte state, zero by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 布撤防状态(NET_EVENT_ARM_DISARM_STATE)
 */
public class ALARM_ARM_DISARM_STATE_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public byte state;

}

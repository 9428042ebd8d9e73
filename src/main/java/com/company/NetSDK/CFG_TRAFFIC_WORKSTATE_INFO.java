/*
 * Carries three integer state codes for work, alarm and fault, each zero until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_TRAFFIC_WORKSTATE_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					workState;
	public int					alarmState;
	public int					faultState;

}

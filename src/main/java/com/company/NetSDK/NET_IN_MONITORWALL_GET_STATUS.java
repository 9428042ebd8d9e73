/*
 * Input holding one monitor-wall ID for a status query.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_MONITORWALL_GET_STATUS implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 监视墙ID	 */
	public int wallId;	
}

/*
 * Serializable subsystem id with 256 integer per-channel states allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_ALARM_SUBSYSTEM_STATE implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					subsystemId;					//	子系统ID
	public int[]				states				= new int[256];	// 每个通道的状态, 0无效,1有效
}

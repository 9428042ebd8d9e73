/*
 * Groups up to 16 communication-port entries under one group number, each entry created on
 * construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 通信组信息结构体
 *
 */
public class CFG_COMMGROUP_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_COMMGROUP_INFO() {
		for (int i = 0; i < comms.length; i++) {
			comms[i] = new CFG_COMM_INFO();
		}
	}
	public int groupId; // 组号
	public CFG_COMM_INFO[] comms = new CFG_COMM_INFO[16]; // 通信组内各通信信息
}

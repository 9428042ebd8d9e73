/*
 * Holds up to 16 subscription entries, all created up front; count is a separate field the class
 * never keeps in step with the array.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 订阅通信组信息结构体
 *
 */
public class CFG_DEVCOMM_SUBSCRIBE implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_DEVCOMM_SUBSCRIBE() {
		for (int i = 0; i < infos.length; i++) {
			infos[i] = new CFG_DEVCOMM_SUBSCRIBE_INFO();
		}
	}
	public CFG_DEVCOMM_SUBSCRIBE_INFO[] infos = new CFG_DEVCOMM_SUBSCRIBE_INFO[16];		// 订阅信息
	public int count;// 订阅信息个数


}

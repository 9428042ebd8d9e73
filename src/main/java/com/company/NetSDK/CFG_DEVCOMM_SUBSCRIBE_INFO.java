/*
 * Holds a single communication-port ID for one subscription entry.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 订阅通信口信息结构体
 *
 */
public class CFG_DEVCOMM_SUBSCRIBE_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public int commId;
}

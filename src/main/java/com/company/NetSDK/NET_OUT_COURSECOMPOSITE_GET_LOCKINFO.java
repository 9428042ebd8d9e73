/*
 * Serializable holder for a single boolean flag, false until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSECOMPOSITE_GET_LOCKINFO implements Serializable { 
	private static final long serialVersionUID = 1L;
	public boolean locked; // 合成通道是否锁定
}

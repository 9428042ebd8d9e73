/*
 * Serializable holder of a single integer arm mode, zero on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 布防模式
 */
public class NET_ARM_MODE_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					armMode;						// 0为正常状态，1为休眠状态
}

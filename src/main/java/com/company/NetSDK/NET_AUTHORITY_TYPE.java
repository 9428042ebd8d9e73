/*
 * Serializable pair of an enable flag and an integer authority type.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 权限类型信息
 */

public class NET_AUTHORITY_TYPE implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public boolean				enabled;					//	是否使能
	public int					authorityType;				// 权限类型
}

/*
 * Serializable holder for a single int count, zero until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_FINDNUMBERSTAT implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int count; // 查询结果个数
}

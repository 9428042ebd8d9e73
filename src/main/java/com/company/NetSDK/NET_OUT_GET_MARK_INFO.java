/*
 * Serializable holder of two ints, an identifier and a type code, both zero initially.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_MARK_INFO implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int markId; // 标注ID
	public int markType; // 标注类型(暂时、保留、固定)，0：暂时、1：保留、2：固定
}

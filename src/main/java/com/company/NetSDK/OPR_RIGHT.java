/*
 * Describes one right as a 32-char name, an integer index and a 32-char description, with both
 * arrays allocated up front.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class OPR_RIGHT implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public char       		name[] = new char[32];	// 权限名称
	public int	        	rightId;                 // 权限索引值
	public char       		description[] = new char[32];	// 描述	
}

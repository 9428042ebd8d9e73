/*
 * Holds one right's 32-char name, integer index and 32-char description, with both char arrays
 * created at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class OPR_RIGHT_EX implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public char       		name[] = new char[32];	// 权限名称
	public int	        	rightId;                // 权限索引值
	public char       		description[] = new char[32];	// 描述	
}

/*
 * Carries a right's 32-char name, its integer index and a 32-char description, with both arrays
 * allocated when the object is made.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class OPR_RIGHT_NEW implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public char       		name[] = new char[32];	// 权限名称
	public int	        	rightId;				 // 权限索引值
	public char       		description[] = new char[32];	// 描述	
}

/*
 * Serializable holder of a single int result, zero until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SET_SPLIT_SOURCE_RESULT implements Serializable{
	private static final long serialVersionUID = 1L;
	public int     	result          ;
				
	public NET_SET_SPLIT_SOURCE_RESULT(){
		
	}
}

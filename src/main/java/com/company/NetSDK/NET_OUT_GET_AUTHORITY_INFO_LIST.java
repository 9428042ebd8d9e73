/*
 * Serializable holder of a count and a 256-slot classification array that the constructor fills
 * with new NET_AUTH_CLASSIFY_INFO objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_AUTHORITY_INFO_LIST implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int                 count;
    public NET_AUTH_CLASSIFY_INFO[]       classifies = new NET_AUTH_CLASSIFY_INFO[256]; // 权限分类列表
    
    public NET_OUT_GET_AUTHORITY_INFO_LIST(){
    	for(int i = 0; i < 256; i++) {
    		classifies[i] = new NET_AUTH_CLASSIFY_INFO();
    	}
    }
}

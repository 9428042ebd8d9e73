/*
 * Holds a single enable flag, false until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class OSD_CUSTOM_GENERAL_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public	boolean				enabled;				// 启用
}

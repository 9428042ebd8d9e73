/*
 * Holds one flag for the smart encoding switch, false until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_SMART_ENCODE_INFO  implements Serializable{
    private static final long serialVersionUID = 1L;

   public boolean            enable;     // 是否使能智能编码功能
	
}

/*
 * Holds an application ID as a 16-byte buffer, zero-filled until callers write into it.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_AIO_APP_CONFIG_INFO implements Serializable{

    private static final long serialVersionUID = 1L;

	public byte[] appId;                                // 应用Id(字符串)
	                                                  // 通用配置信息

    public CFG_AIO_APP_CONFIG_INFO(){
        appId = new byte[16];
    }
}

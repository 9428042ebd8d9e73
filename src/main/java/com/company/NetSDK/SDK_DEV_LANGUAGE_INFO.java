/*
 * Pairs the current language code with a reserved 252-byte buffer that the constructor allocates,
 * so the buffer is never null on a new instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_DEV_LANGUAGE_INFO 
 * 设备语言信息
 */
public class SDK_DEV_LANGUAGE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	public int                 language;                     // 当前系统语言
    public byte[]              languageData;                 // 预留字节  
	
	public SDK_DEV_LANGUAGE_INFO() {
		languageData = new byte[252];
	}
}

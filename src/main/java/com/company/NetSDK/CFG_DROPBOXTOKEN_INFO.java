/*
 * Holds an enable flag and a fixed 128-byte token buffer for a storage service configuration.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 *  Dropbox配置结构体
 *
 */
public class CFG_DROPBOXTOKEN_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean enabled;	// 是否使能
	public byte[] token = new byte[128]; // dropbox的token
}

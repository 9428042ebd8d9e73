/*
 * Wraps exactly two FTP upload entries in an array whose elements the constructor fills, so
 * neither entry is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_FTP_UPLOAD_CFG
 * FTP上传配置
 */
public class SDK_FTP_UPLOAD_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	public SDK_FTP_UPLOAD_CFG_INNER[]   items;
	public SDK_FTP_UPLOAD_CFG() {
		items = new SDK_FTP_UPLOAD_CFG_INNER[2];
		for (int i = 0; i < 2; i++) {
			items[i] = new SDK_FTP_UPLOAD_CFG_INNER();
		}
	}
}

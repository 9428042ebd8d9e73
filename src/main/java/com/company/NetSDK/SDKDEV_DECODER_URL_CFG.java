/*
 * Two 260-byte buffers, one for a main URL and one for a backup URL, zero-filled initially.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_DECODER_URL_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte					url[] = new byte[260];		// url地址
	public byte					backupUrl[] = new byte[260];	// 备用地址
}

/*
 * Collection record with a 64-byte name, a 128-byte description and a fixed 32-slot block array
 * filled on construction; count is a separate field that starts at 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 监视墙集合信息
 */
public class SDK_MONITORWALL_COLLECTION implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte[] name = new byte[64]; // 集合名称
	public int count;             // 屏块数目
	public SDK_BLOCK_COLLECTION[] blocks = new SDK_BLOCK_COLLECTION[32];
	public byte[] description = new byte[128]; // 描述

	public SDK_MONITORWALL_COLLECTION(){
		for(int i=0; i<blocks.length; i++){
			blocks[i] = new SDK_BLOCK_COLLECTION();
		}
	}
}

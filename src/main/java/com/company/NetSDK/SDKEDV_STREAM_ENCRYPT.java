/*
 * Holds stream encryption data: enable and type bytes, an algorithm parameter object, 32 key
 * entries and a time, all created so none is null after construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 前端设备流加密数据
 *
 */
public class SDKEDV_STREAM_ENCRYPT implements Serializable  {	
	
	private static final long serialVersionUID = 1L;
	
	public byte enable; // 是否启用
	public byte encryptType; // 加密类型
	public ALGO_PARAM_INFO algoParams = new ALGO_PARAM_INFO(); // 加密算法参数信息
	public ENCRYPT_KEY_INFO[] keys = new ENCRYPT_KEY_INFO[32]; // 密钥信息
	public NET_TIME time; //时间
	
	public SDKEDV_STREAM_ENCRYPT() {
		// Loops on keys.length, so resizing the array needs no change here.
		for (int i = 0; i < keys.length; i++) {
			keys[i] = new ENCRYPT_KEY_INFO();
		}
		time = new NET_TIME();
	}
}

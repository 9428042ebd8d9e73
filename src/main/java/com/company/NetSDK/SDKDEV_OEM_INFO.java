/*
 * Holds a vendor name and a product name, each in a 128-byte buffer that the constructor allocates
 * zero-filled.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * OEM信息结构体
 * 
 */
public class SDKDEV_OEM_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public byte[]		      vendorName;		// 设备厂商名	   
	public byte[]		      productName;		// 设备产品名
		
	
	public SDKDEV_OEM_INFO() {
		vendorName = new byte[128];
		productName = new byte[128];
		
	}
}

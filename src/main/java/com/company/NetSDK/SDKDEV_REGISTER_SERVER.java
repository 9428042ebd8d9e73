/*
 * Holds one active-registration entry: enable and protocol bytes, ten server descriptions and a
 * 32-byte device ID.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 主动注册服务器数组中包含服务器的信息
 * 
 */
public class SDKDEV_REGISTER_SERVER implements Serializable {
	private static final long serialVersionUID = 1L;

    public byte                                 enable;
	public byte                                 protocol;            //在服务器具体注册协议服务。例如，我们设备的是私有协议
	public SDKDEV_SERVER_INFO[]		            servers;             // 最大为支持10个服务器
	public byte[]                               deviceId;            //SIP 协议的注册ID        

	
	public SDKDEV_REGISTER_SERVER() {
		servers			  = new SDKDEV_SERVER_INFO[10];
		deviceId = new byte[32];
		
		// Each of the ten slots gets its own SDKDEV_SERVER_INFO, so servers[0] through servers[9]
		// can be used without null checks.
		for(int i = 0; i < 10; i++) {
			servers[i] = new SDKDEV_SERVER_INFO();
		}
	}
}

/*
 * Holds up to 10 DDNS server entries, all created in the constructor; serverCount says how many
 * leading entries are in use.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 多种动态域名配置
 * 
 */
public class SDKDEV_MULTI_DDNS_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public int					  serverCount;//			 配置的服务器个数             
	public SDK_DDNS_SERVER_CFG[]  servers;//				 服务器组，最多支持10种域名
	
	
	public SDKDEV_MULTI_DDNS_CFG() {
		servers = new SDK_DDNS_SERVER_CFG[10];
		for(int i = 0; i < 10; i++) {
			servers[i] = new SDK_DDNS_SERVER_CFG();
		}
	}
	
}

/*
 * Collects host name, MAC address, gateway, user name and password as byte buffers of 64, 16, 64,
 * 40 and 32 bytes, zero-filled until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

// S_IPMODIFY_PARAM 参数信息结构体
public class SDKCTRL_IPMODIFY_PARAM implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte                 hostName[] = new byte[64];      // 主机名
	public byte                 macAddress[] = new byte[16];   // MAC地址
	public byte                 gateway[] = new byte[64];      // 网关
	public byte                 userName[] = new byte[40]; // 用户名
	public byte                 userPassword[] = new byte[32];	// 用户密码
}

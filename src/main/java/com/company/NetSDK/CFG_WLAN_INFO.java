/*
 * Wireless network entry: SSID and password buffers, four WEP key slots, flags, protocol and
 * priority codes, plus EAP and network objects created at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 无线局域网络(WLan)信息结构体
 * 
 */
public class CFG_WLAN_INFO implements Serializable{
	
	private static final long serialVersionUID = 1L;

	// SSID
	public byte bySSID[] = new byte[32];
	// 密码
	public byte bypassword[] = new byte[36];
	// 是否动态获取地址
	public boolean bDHCP;
	/**
	 * Four keys of 32 bytes each as a two-dimensional array, all allocated up front.
	 */
	public byte byWep[][] = new byte[4][32];
	// 是否自动连接
	public boolean bAutoConnect;
	// 是否是隐藏网络
	public boolean bHidden;
	// 安全验证设置
	public int nProtocol;
	public int nChannel;
	// 加密算法
	public int nEncryption;
	// 优先等级 
	public int nPriority;
	// 信号强度
	public int nSignalLevel;
	// EAP配置
	public CFG_WLAN_EAP stuEapConfig = new CFG_WLAN_EAP();
	// 验证方式
	public int nAuthMode;
	// 是否支持eap
	public boolean bEAPEnabled;
	public CFG_WLAN_NETWORK stuNetWork = new CFG_WLAN_NETWORK();
}

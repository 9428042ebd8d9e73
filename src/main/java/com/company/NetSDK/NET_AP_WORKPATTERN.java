package com.company.NetSDK;

import java.io.Serializable;

/**
 * 模式
 */
public class NET_AP_WORKPATTERN implements Serializable {

	private static final long		serialVersionUID	= 1L;
	public int						workMode;						// 工作模式  0:关闭 1:无线互联  2：自动模式  3：手动模式
	public boolean					enableDhcp;						// dhcp 是否启用
	public NET_DHCP_INFO			dhcpInfo			= new NET_DHCP_INFO();							//dhcp 
	public boolean					enableAutoConnect;				// 是否动态连接
	/**
	 * Fixed byte buffers: 46-byte name, 16-byte addresses, 32-byte ssid.
	 */
	public byte[]					name				= new byte[46];						// 名称
	public byte[]					ipAddress			= new byte[16];						// IP地址
	public byte[]					gateway				= new byte[16];						// 网关地址
	public NET_WEP_INFO				wepInfo				= new NET_WEP_INFO();							// WEP参数
	public NET_WPA_PSK_INFO			wpaPskInfo			= new NET_WPA_PSK_INFO();							// WPA预共享参数
	public NET_EAP_INFO				eapInfo				= new NET_EAP_INFO();							// EAP参数
	public byte[]					ssid				= new byte[32];						// 广播名
	public int						encryptType;					// 加密类型 	   1-WEP WPA/PSK 2-WEP EAP 3-WPA/PSK 4-WPA EAP 5-WPA2 EAP 6-WPA-FT EAP 7-WPA/PSK AES 8-WPA/PSK TKIP 9-WPA/PSK TKIP+AES
	public int						authType;						// 授权模式 : 取值为NET_AP_AUTH_*
	public NET_WPS_INFO				wpsInfo				= new NET_WPS_INFO();							// WPS
	public int						channel;						// 频道
	/**
	 * The only field built in the constructor, because its length depends on s.
	 */
	public NET_AP_FILTER			filter;											//无线网络接入模式下，路由的地址过滤列表  
	public int						rssi;											//信号强度
	public int						rate;											// 网络速率
	public int						security;										//加密方式，取值NET_AP_SECURITY
	public int						channelWidth;									//频宽取值：NET_AP_CHANNELWIDTH_TYPE
	public boolean					enabled;										//老化功能，默认为关闭

	/**
	 * s only sizes the filter address list; every other nested object comes from a field
	 * initializer.
	 */
	public NET_AP_WORKPATTERN(int s) {
		filter = new NET_AP_FILTER(s);
	}
}

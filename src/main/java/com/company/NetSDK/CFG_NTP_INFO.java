/*
 * NTP time sync settings: one main address and port, sync and retry values, and a fixed table of
 * further server entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * NTP服务器信息
 *
 */
public class CFG_NTP_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;

	public boolean            enable;		        //NTP使能
	public byte[]                 serverAddress;      //IP地址或域名
	public int                port;               //端口
	public int                interval;           //校时间隔
	public byte[]             timeZoneName;       //时区名称
	public int                retryCount;         //重试次数
	public int                timeout;            //重试间隔
	public CFG_NTP_SERVER[]   servers;         //服务器信息

	/**
	 * Allocates every buffer and all four server entries here, so callers can write into them
	 * without null checks; the address gets 256 bytes and the time zone name 128.
	 */
	public CFG_NTP_INFO(){
		serverAddress = new byte[256];
		timeZoneName = new byte[128];
		servers = new CFG_NTP_SERVER[4];
		for(int i = 0; i < servers.length; i++){
			servers[i] = new CFG_NTP_SERVER();
		}
	}
}

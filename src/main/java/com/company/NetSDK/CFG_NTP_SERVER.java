/*
 * One NTP server entry, the type held in the servers table of CFG_NTP_INFO.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * NTP服务器信息
 *
 */
public class CFG_NTP_SERVER implements Serializable{
	private static final long serialVersionUID = 1L;

	public boolean        enable;		        //NTP使能
	public int        	  port;               //端口
	public byte[]         address;            //IP地址或域名

	/**
	 * Creates the 256-byte address buffer, zero-filled, so it is ready to fill.
	 */
	public CFG_NTP_SERVER(){
		address = new byte[256];
	}
}

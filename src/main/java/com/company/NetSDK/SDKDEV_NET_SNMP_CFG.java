package com.company.NetSDK;

import java.io.Serializable;

/**
 * SNMP配置
 * 
 */
public class SDKDEV_NET_SNMP_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean			        enabled;              //是否支持SNMP
	public int       	            version;              //0x01,首选v1版本 0x02，首选V2版本 0x04，首选V3版本
	public int				        port;                 //端口号
	public byte				        authType;             // 0：standard md5 1:FIPS
	public byte				        privType;             // 加密类型 0：standard 1:FIPS
	/**
	 * securityLevel starts at 0, outside the listed 1 to 3 range, until it is set.
	 */
	public byte                     securityLevel;        // 安全级别,1:noAuth/noPriv 2:Auth/noPriv 3:Auth/Priv     

	public byte[]			        readCommunity;        //Read community 
	public byte[]			        writeCommunity;       //Write community 
	public byte[]			        trapCommunity;        //Trap community 

	
	/**
	 * Each community string gets a zeroed 64-byte buffer; enabled starts false and version 0 until
	 * set.
	 */
	public SDKDEV_NET_SNMP_CFG() {
		readCommunity = new byte[64];
		writeCommunity = new byte[64];
		trapCommunity = new byte[64];
		
	}
}

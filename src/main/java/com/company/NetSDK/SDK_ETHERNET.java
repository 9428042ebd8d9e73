/*
 * Holds one Ethernet port's settings: address, mask and gateway as 16-byte buffers, four one-byte
 * options, and a 40-byte reserved buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_ETHERNET
 * 以太网卡配置
 */
public class SDK_ETHERNET implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[]			ip;				//IP地址
    public byte[]			mask;			//子网掩码
    public byte[]			gateway;		//网关
    public byte 			dhcp;			//DHCP
    public byte				duplex;			//双工状态
    public byte				speed;			//网口传输速率
    public byte     		mtu;        	//    最大传输单元
    public byte[]           extra;          //    预留 
    /**
     * Allocating every buffer here lets callers write into the arrays directly instead of
     * replacing them.
     */
    public SDK_ETHERNET(){
        ip=new byte[16];
        mask=new byte[16];
        gateway=new byte[16];
        extra=new byte[40];
    }
}

/*
 * Extended Ethernet settings: the SDK_ETHERNET fields without the reserved buffer, plus an enable
 * byte, a 40-byte MAC buffer and a 16-byte DNS buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_ETHERNET_EX
 * 以太网卡配置扩展
 */
public class SDK_ETHERNET_EX implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[]			ip;				        //IP地址
    public byte[]			mask;			        //子网掩码
    public byte[]			gateway;		        //网关
    public byte 			dhcp;		        	//DHCP
    public byte				duplex;			        //双工状态
    public byte				speed;			        //网口传输速率
    public byte     		mtu;        	        //    最大传输单元
    public byte     		enable;             	//是否启用 
    public byte[]           mac;                    //    物理地址 
    public byte[]			dns;                    //    dns地址 
    /**
     * Five buffers are created here; the single-byte fields, enable included, start at zero.
     */
    public SDK_ETHERNET_EX(){
        ip=new byte[16];
        mask=new byte[16];
        gateway=new byte[16];
        mac=new byte[40];
        dns=new byte[16];
    }
}

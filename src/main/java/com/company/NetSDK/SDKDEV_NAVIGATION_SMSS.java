/*
 * Describes one navigation or alarm short message: its type, phone number, send time, device ID,
 * text content, a position, a contact number, a route name and an address. It also holds five
 * waypoints and five destinations. The constructor allocates every buffer and creates every nested
 * object, so no field or array slot starts as null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 导航短消息、报警短消息定义
 * 
 */
public class SDKDEV_NAVIGATION_SMSS implements Serializable {
	private static final long serialVersionUID = 1L;

	public int                    messageType;                  // 短消息类型，0	表示 报警短消息，1表示导航短消息
	public byte[]                 phoneNumber;                  // 手机号码
	public NET_TIME               sendTime;                     // 发送时间
	public byte[]                 deviceId;                     // 设备ID  
	public byte[]                 content;                      // 短消息内容
	public SDKDEV_LONGI_LATI      position;                     // 经纬定位 
	public byte[]                 contact;                      // 联系电话
	public byte[]                 routeName;                    // 线路名称
	public byte[]                 address;                      // 地址
	public SDKDEV_LONGI_LATI[]    waypoints;                    // 途径点
	public SDKDEV_LONGI_LATI[]    destinations;                 // 目的点

	
	public SDKDEV_NAVIGATION_SMSS() {
		phoneNumber = new byte[16];
		sendTime	 = new NET_TIME();
		deviceId    = new byte[32];
		content     = new byte[256];
		position    = new SDKDEV_LONGI_LATI();
		contact     = new byte[16];
		routeName   = new byte[32];
		address     = new byte[32];
		waypoints   = new SDKDEV_LONGI_LATI[5];
		destinations = new SDKDEV_LONGI_LATI[5];
		
		// A single loop fills both five-element point arrays, so the two arrays must keep the same
		// length, or the loop bound must change with them.
		for(int i = 0; i < 5; i++) {
			waypoints[i] = new SDKDEV_LONGI_LATI();
			destinations[i] = new SDKDEV_LONGI_LATI();
		}
	}
}

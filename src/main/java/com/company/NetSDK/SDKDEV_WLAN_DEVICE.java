/*
 * Describes a found wireless network: a 36-byte SSID buffer made in the constructor, plus channel
 * and encryption ints.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_WLAN_DEVICE implements Serializable  {
	private static final long serialVersionUID = 1L;
	
    public byte[] ssid;      // SSID值
    public int    channel;       // 信道
    public int    encryption;    // 加密方式

    public SDKDEV_WLAN_DEVICE() {
    	ssid = new byte[32 + 4];
    }
}

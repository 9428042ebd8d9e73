/*
 * Holds one wireless access point's SSID bytes, signal strength, channel and frequency as plain
 * serializable fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WLAN_ACCESSPOINT_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte[] ssid = new byte[36];
	public int signalStrength;
	public int channel;
	public int frequency;
}

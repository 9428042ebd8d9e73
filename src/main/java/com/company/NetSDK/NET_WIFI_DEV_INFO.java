/*
 * Serializable device holder of int fields, byte buffers and three extended time objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WIFI_DEV_INFO implements Serializable {
    private static final long serialVersionUID = -6577021168406318020L;

    public byte[] ssid;
    public int frequency;
    public int channel;
    public int rssi;
    public int mode;
    public int security;
    public int	signal;
    public int	speed;
    public int bandwidth;
    public int encryption;
    public byte[] key;
    public NET_TIME_EX beginTime;
    public NET_TIME_EX endTime;
    public NET_TIME_EX lastSeen;
    public byte[] password;
    public byte[] extraKey;
    /**
     * ssid and password each get 32 + 8 = 40 bytes and key and extraKey get 24 bytes each;
     * beginTime, endTime and lastSeen are created so none of them is null.
     */
    public NET_WIFI_DEV_INFO(){
        this.ssid = new byte[32 + 8];
        this.beginTime = new NET_TIME_EX();
        this.endTime = new NET_TIME_EX();
        this.key = new byte[24];
        this.lastSeen = new NET_TIME_EX();
        this.password = new byte[32+8];
        this.extraKey = new byte[24];
    }
}

/*
 * Serializable holder of a channel number and four fixed byte buffers; the field initializers size
 * each buffer at 128 bytes, except pin at 32.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORD_ACCESS_BLUETOOTH_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int channel;
    public byte[] deviceName  = new byte[128];
    public byte[] deviceAddr  = new byte[128];
    public byte[] pin         = new byte[32];
    public byte[] extra       = new byte[128];

    public NET_RECORD_ACCESS_BLUETOOTH_INFO(){
    }
}

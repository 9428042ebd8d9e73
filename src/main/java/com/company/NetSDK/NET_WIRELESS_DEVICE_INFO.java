/*
 * Serializable holder of type and channel ints and a 32-byte deviceId buffer from its field
 * initializer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WIRELESS_DEVICE_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int	type;
    public int	channel;
    public byte[] deviceId = new byte[32];

    public NET_WIRELESS_DEVICE_INFO(){}
}

/*
 * Serializable holder of a 32-byte deviceId buffer and an int signal value.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WIRELESSDEVSIGNAL_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public byte[] deviceId = new byte[32];
    public int signal;

    public NET_WIRELESSDEVSIGNAL_INFO(){}
}

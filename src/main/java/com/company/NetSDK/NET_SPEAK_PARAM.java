/*
 * Serializable holder of three int fields, channel, mode and volume, all zero on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SPEAK_PARAM implements Serializable{
    private static final long serialVersionUID = 1L;
    public int channel;
    public int mode;
    public int volume;

    public NET_SPEAK_PARAM(){

    }
}

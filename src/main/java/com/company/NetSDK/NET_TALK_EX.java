/*
 * Serializable holder of three int fields, channel, type and mode, all zero on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_TALK_EX implements Serializable{
    private static final long serialVersionUID = 1L;

    public int channel;
    public int type;
    public int mode;

    public NET_TALK_EX(){
    }
}
